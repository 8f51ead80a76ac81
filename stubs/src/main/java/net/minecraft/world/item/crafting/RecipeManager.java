// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: loads data/<ns>/recipe/**.json of
// every pack and, as NeoForge does, leaves out the recipes whose "neoforge:conditions" fail.
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOG = LoggerFactory.getLogger("RecipeManager");
    private static final String CONDITIONS = "neoforge:conditions";

    private Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();

    public RecipeManager() {
        super(new Gson(), "recipe");
    }

    /** Called by the reload with the mutable map of every recipe file, id -> JSON. */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> recipes, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, RecipeHolder<?>> loaded = new TreeMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : recipes.entrySet()) {
            ResourceLocation id = entry.getKey();
            JsonElement json = entry.getValue();
            if (id.getPath().startsWith("_")) {
                continue;
            }
            try {
                if (json.isJsonObject() && json.getAsJsonObject().has(CONDITIONS)
                        && !conditionsMet(json.getAsJsonObject().get(CONDITIONS))) {
                    LOG.debug("Skipping loading recipe {} as its conditions were not met", id);
                    continue;
                }
            } catch (RuntimeException exc) {
                LOG.error("Parsing error loading recipe {}: bad {}: {}", id, CONDITIONS, exc.toString());
                continue;
            }
            DataResult<Recipe<?>> recipe = JsonRecipe.fromJson(json);
            recipe.result().ifPresentOrElse(value -> loaded.put(id, new RecipeHolder<>(id, value)),
                    () -> LOG.error("Parsing error loading recipe {}: {}", id, recipe.error().get().message()));
        }
        byName = Collections.unmodifiableMap(loaded);
        LOG.info("Loaded {} recipes", loaded.size());
    }

    /** Every condition of the array must hold. */
    private static boolean conditionsMet(JsonElement conditions) {
        for (JsonElement condition : conditions.getAsJsonArray()) {
            if (!test(condition.getAsJsonObject())) {
                return false;
            }
        }
        return true;
    }

    /** neoforge:mod_loaded {modid}, neoforge:not {value}, neoforge:and / neoforge:or {values}, neoforge:true /
     *  neoforge:false; an unknown type holds. */
    private static boolean test(JsonObject condition) {
        String type = condition.get("type").getAsString();
        switch (type) {
            case "neoforge:mod_loaded":
                return ModList.get().isLoaded(condition.get("modid").getAsString());
            case "neoforge:not":
                return !test(condition.getAsJsonObject("value"));
            case "neoforge:and":
                return conditionsMet(condition.get("values"));
            case "neoforge:or":
                for (JsonElement value : condition.getAsJsonArray("values")) {
                    if (test(value.getAsJsonObject())) {
                        return true;
                    }
                }
                return false;
            case "neoforge:true":
                return true;
            case "neoforge:false":
                return false;
            default:
                // Any type not listed above counts as met here, including NeoForge types such as
                // item_exists, whereas NeoForge's condition codec rejects an unregistered type and
                // the recipe fails to load.
                LOG.warn("Unknown recipe condition type {}; treating it as met", type);
                return true;
        }
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    public Stream<ResourceLocation> getRecipeIds() {
        return byName.keySet().stream();
    }
}
