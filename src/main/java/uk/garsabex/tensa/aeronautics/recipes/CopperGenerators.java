package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Generates Create recipes for copper items: oxidation by filling with water, waxing by
 * deploying honeycomb blocks, and unwaxing by axe deploying and sandpaper polishing.
 */
public final class CopperGenerators {

    /** Item ids that count as copper items. */
    private static final Pattern COPPER = Pattern.compile("(copper|lightning_rod)");

    /** The oxidation stage prefixes, fresh first. */
    private static final List<String> STAGES = List.of("", "exposed_", "weathered_", "oxidized_");

    /**
     * Recipe ids this generator put into, and took out of, the sink; both sorted.
     */
    public record Result(Set<String> added, Set<String> removed) {}

    private CopperGenerators() {}

    /** The copper ids among {@code ids}, sorted. */
    static List<String> copperItems(Collection<String> ids) {
        // find() matches anywhere in the id, so "minecraft:copper_ore" and "create:copper_casing"
        // count too. Sorting makes the put order repeatable.
        return ids.stream().filter(id -> COPPER.matcher(id).find()).sorted().toList();
    }

    /** One Create filling recipe with 250mb of water per copper item whose next oxidation stage
     *  is present: fresh to exposed (vanilla's copper block and cut copper spelled out),
     *  exposed to weathered, weathered to oxidized. */
    public static <K> Set<String> oxidation(Collection<String> items, Map<K, JsonElement> sink,
                                            Function<String, K> key) {
        Set<String> added = new TreeSet<>();
        for (String source : copperItems(items)) {
            // Waxed copper does not oxidize, at any stage.
            if (source.contains("waxed_")) continue;
            String target;
            // The first matching prefix wins.
            if (source.contains("weathered_")) {
                target = source.replaceFirst("weathered_", "oxidized_");
            } else if (source.contains("exposed_")) {
                target = source.replaceFirst("exposed_", "weathered_");
            } else if (source.contains("oxidized_")) {
                continue; // the end of the chain
            } else {
                // The default branch inserts "exposed_" after the namespace, e.g.
                // "minecraft:copper_bulb" to "minecraft:exposed_copper_bulb"; the copper block is
                // named apart because its next stage drops "_block".
                target = switch (source) {
                    case "minecraft:copper_block" -> "minecraft:exposed_copper";
                    case "minecraft:cut_copper" -> "minecraft:exposed_cut_copper";
                    default -> source.replaceFirst(":", ":exposed_");
                };
            }
            // A guessed target that isn't in the full item collection gets no recipe, so wrong
            // guesses are harmless.
            if (!items.contains(target)) continue; // next stage not present
            int colon = source.indexOf(':');
            // Example: "minecraft:exposed_copper" gives
            // "tensa_aeronautics:copper_oxidation/minecraft/exposed_copper".
            String id = "tensa_aeronautics:copper_oxidation/" + source.substring(0, colon) + "/" + source.substring(colon + 1);
            // put replaces any recipe already under that key.
            sink.put(key.apply(id), JsonParser.parseString("""
                {"type":"create:filling","ingredients":[{"item":"%s"},
                 {"type":"neoforge:single","amount":250,"fluid":"minecraft:water"}],"results":[{"id":"%s"}]}"""
                .formatted(source, target)));
            added.add(id);
        }
        return added;
    }

    /** For each unwaxed copper item with a present waxed twin: removes the non-kubejs deploying
     *  recipes that produce the waxed item and adds one deploying recipe with a honeycomb block. */
    public static <K> Result waxing(Collection<String> items, Map<K, JsonElement> sink,
                                    Function<String, K> key,
                                    Function<K, String> idOf) {
        Set<String> added = new TreeSet<>();
        Set<String> removed = new TreeSet<>();
        for (String source : copperItems(items)) {
            // Anything already containing "waxed_" is a target, never a source.
            if (source.contains("waxed_")) continue;
            // The twin is "waxed_" inserted after the namespace, e.g. "minecraft:exposed_copper"
            // to "minecraft:waxed_exposed_copper".
            String target = source.replaceFirst(":", ":waxed_");
            if (!items.contains(target)) continue;
            // Removing through the iterator avoids ConcurrentModificationException. The whole sink
            // is scanned once per source item.
            for (Iterator<Map.Entry<K, JsonElement>> it = sink.entrySet().iterator(); it.hasNext();) {
                var entry = it.next();
                String id = idOf.apply(entry.getKey());
                // Recipes this method adds carry the kubejs prefix, so a later pass never removes
                // one added earlier.
                if (id.startsWith("kubejs:")) continue;
                if (isType(entry.getValue(), "create:deploying")
                        && RecipeOutputs.of(entry.getValue()).contains(target)) {
                    it.remove();
                    removed.add(id);
                }
            }
            // Example: "kubejs:waxing_deploying_block_minecraft_waxed_copper_block". ':' is
            // replaced so the id keeps a single namespace colon.
            String id = "kubejs:waxing_deploying_block_" + target.replace(':', '_');
            sink.put(key.apply(id), JsonParser.parseString("""
                {"type":"create:deploying","ingredients":[{"item":"%s"},{"item":"minecraft:honeycomb_block"}],
                 "keep_held_item":true,"results":[{"id":"%s"}]}"""
                .formatted(source, target)));
            added.add(id);
        }
        return new Result(added, removed);
    }

    /** For every whitelisted waxed item at every stage: an axe deploying recipe and a sandpaper
     *  polishing recipe back to the unwaxed item, each only where no recipe of that type already
     *  produces it. */
    public static <K> Set<String> unwaxing(List<String> items, Collection<String> present,
                                           Map<K, JsonElement> sink,
                                           Function<String, K> key) {
        Set<String> added = new TreeSet<>();
        for (String base : items) {
            for (String stage : STAGES) {
                // Each base is expected to be "ns:waxed_..."; stage "exposed_" turns
                // "minecraft:waxed_copper_block" into "minecraft:waxed_exposed_copper_block".
                String source = base.replaceFirst(":waxed_", ":waxed_" + stage);
                // Only the first "waxed_" is dropped, e.g. "minecraft:waxed_exposed_copper_block"
                // to "minecraft:exposed_copper_block".
                String target = source.replaceFirst("waxed_", "");
                // Stage names that don't exist for a base are skipped here.
                if (!present.contains(source) || !present.contains(target)) continue;
                // Skip the kinds some recipe already produces.
                boolean axed = producedBy(sink, "create:deploying", target);
                boolean scraped = producedBy(sink, "create:sandpaper_polishing", target);
                String safe = target.replace(':', '_');
                if (!axed) {
                    String id = "kubejs:unwax_deploying_" + safe;
                    sink.put(key.apply(id), JsonParser.parseString("""
                        {"type":"create:deploying","ingredients":[{"item":"%s"},{"tag":"minecraft:axes"}],
                         "keep_held_item":true,"results":[{"id":"%s"}]}"""
                        .formatted(source, target)));
                    added.add(id);
                }
                if (!scraped) {
                    String id = "kubejs:unwax_polishing_" + safe;
                    sink.put(key.apply(id), JsonParser.parseString("""
                        {"type":"create:sandpaper_polishing","ingredients":[{"item":"%s"}],"results":[{"id":"%s"}]}"""
                        .formatted(source, target)));
                    added.add(id);
                }
            }
        }
        return added;
    }

    /** Whether any recipe of {@code type} produces {@code output}, whatever its id. */
    private static <K> boolean producedBy(Map<K, JsonElement> live, String type, String output) {
        // Scans every value per call; matching is by output, so recipes under any id count.
        return live.values().stream().anyMatch(body -> isType(body, type)
                && RecipeOutputs.of(body).contains(output));
    }

    /** A recipe object whose {@code type} is exactly {@code type}; null and non-objects match nothing. */
    private static boolean isType(JsonElement json, String type) {
        return json != null && json.isJsonObject()
                && json.getAsJsonObject().has("type")
                && type.equals(json.getAsJsonObject().get("type").getAsString());
    }
}
