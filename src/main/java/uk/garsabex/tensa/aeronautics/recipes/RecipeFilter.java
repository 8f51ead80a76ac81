package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.JsonElement;

import java.nio.file.Path;
import java.time.Instant;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;

/** Applies {@code recipes.json} and the generators to the loaded recipe map.
 *
 *  <p>Recipes our data pack supplies are restored if a higher data pack replaced
 *  them, and are never disabled by a rule. The result of each run is kept as a
 *  {@link Status}. */
public final class RecipeFilter {
    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /** @param runs     how many times {@link #apply} has run — zero after startup
     *                means the recipe hook never ran
     *  @param rules    the number of rules the last run used
     *  @param error    why {@code recipes.json} was rejected, or {@code null}
     *  @param report   the last filter's result
     *  @param at       when the last run completed
     *  @param appliedLocal {@code disable} or {@code enable} rules from
     *                  {@code recipes.local.json} */
    public record Status(int runs, int rules, String error, FilterReport report,
                         Instant at, Set<String> appliedLocal) {}

    /**
     * Starts at zero runs with an empty report. The field is only ever replaced by a whole new
     * record, so a reader never sees a mix of two runs.
     */
    private static volatile Status status = new Status(0, 0, null, FilterReport.NONE, null, Set.of());

    private RecipeFilter() {}

    public static Status status() {
        return status;
    }

    /**
     * Changes the map in place. Our recipes are restored first. Generators then add or replace
     * recipes. Only after that does the filter remove disabled ones, so a disable rule can also
     * remove a generated recipe unless our data pack supplies it.
     */
    public static void apply(Map<ResourceLocation, JsonElement> recipes) {
        Path dir = ModuleRuntime.configDir();
        // A one-element array, because the lambda can only capture an effectively final local.
        String[] error = {null};
        // On a bad file, rules is the previous good set (or empty) and error[0] holds the message.
        // Both end up in the Status.
        RecipeRules rules = RecipeRules.loadLastGood(dir, message -> error[0] = message);
        if (error[0] != null) {
            LOG.error("recipes.json is invalid ({}); using {} rules from the last good load", error[0], rules.size());
        }

        // The recipe files our data pack supplies; a higher data pack's recipe of
        // the same id is replaced with ours, and rules never disable them.
        Map<String, JsonElement> ours = ModuleRuntime.active("recipes.datapack")
                ? DatapackFiles.recipes(dir.resolve("datapack"))
                : Map.of();
        // An invalid body is only logged. Its id stays in ours, so it is still passed to restore
        // and still shields that id from disable rules.
        ours.forEach((id, body) -> {
            if (body == null) {
                LOG.error("datapack recipe {} is not valid JSON", id);
            }
        });

        // Runs before the filter, so the filter sees our bodies rather than the replacing pack's.
        Set<String> restored = DatapackFiles.restore(recipes, ours, ResourceLocation::parse);
        restored.forEach(id -> LOG.info(
            "recipe {}: a higher data pack replaced ours; using ours", id));

        Set<String> generated = new TreeSet<>();
        Set<String> generatorRemoved = new TreeSet<>();
        if (ModuleRuntime.active("recipes.generators") && !rules.generators().isEmpty()) {
            // Every registered item id as a string, built once and shared by all generators.
            Set<String> items = BuiltInRegistries.ITEM.keySet().stream()
                .map(ResourceLocation::toString).collect(Collectors.toSet());
            for (var generator : rules.generators()) {
                // Names were already checked against the same three names when recipes.json was
                // parsed, so the default branch only logs.
                switch (generator.name()) {
                    case "copper_oxidation" ->
                        generated.addAll(CopperGenerators.oxidation(items, recipes, ResourceLocation::parse));
                    case "copper_waxing" -> {
                        var result = CopperGenerators.waxing(items, recipes, ResourceLocation::parse, ResourceLocation::toString);
                        generated.addAll(result.added());
                        generatorRemoved.addAll(result.removed());
                    }
                    case "copper_unwaxing" ->
                        generated.addAll(CopperGenerators.unwaxing(generator.items(), items, recipes, ResourceLocation::parse));
                    default -> LOG.warn("unknown generator {}", generator.name());
                }
            }
            LOG.info("recipes: generators added {} recipes and replaced {}",
                generated.size(), generatorRemoved.size());
        }

        FilterReport report = rules.filter(recipes, ResourceLocation::toString, ours.keySet())
            .withRestored(restored)
            .withGenerated(generated, generatorRemoved);
        report.unmatched().forEach(rule -> LOG.warn("recipes.json rule {} matched no recipe", rule));
        LOG.info("recipes: {} rules, {} of {} recipe files disabled, {} kept because our data pack supplies them",
            rules.size(), report.disabled().size(), report.seen(), report.keptOurs().size());
        // appliedLocal re-reads recipes.local.json directly, independent of the rules used above.
        status = new Status(status.runs() + 1, rules.size(), error[0], report, Instant.now(), localRecipeRules(dir));
    }

    /** Reports, once the server has started, an active {@code recipes.rules}
     *  module whose recipe hook never ran. */
    public static void checkRan(ServerStartedEvent event) {
        // runs is still zero only if apply never completed during startup.
        if (ModuleRuntime.active("recipes.rules") && status.runs() == 0) {
            LOG.error("module recipes.rules is active but its recipe hook never ran; recipes.json was NOT applied");
        }
    }

    /** The {@code disable} and {@code enable} rules in {@code recipes.local.json},
     *  or an empty set when the file cannot be read. */
    public static Set<String> localRecipeRules(Path dir) {
        // Any runtime failure while reading or filtering yields an empty set, never a partial one.
        try {
            return new LocalRules(dir.resolve("recipes.local.json")).list().stream()
                .filter(rule -> Set.of("disable", "enable").contains(rule.get("action").getAsString()))
                .map(Object::toString).collect(Collectors.toCollection(TreeSet::new));
        } catch (RuntimeException unreadable) {
            return Set.of();
        }
    }
}
