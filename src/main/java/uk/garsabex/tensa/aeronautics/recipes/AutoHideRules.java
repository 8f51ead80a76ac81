package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Which items only missing mods could craft. Works on ids and recipe JSON alone. */
public final class AutoHideRules {
    private AutoHideRules() {}

    /** @param reasons the dropped recipes that were the item's only way to make it */
    public record Hidden(List<String> reasons) {}

    /**
     * An item is hidden when a recipe that outputs it was seen by the recipe hook but not loaded
     * (its load conditions dropped it), no loaded recipe outputs it and no loot table gives it.
     *
     * @param seen      recipe id to JSON, as the hook handed them on (our disable rules already applied)
     * @param loaded    ids of the recipes the server loaded
     * @param lootItems item ids that some loot table gives
     */
    public static Map<String, Hidden> hidden(Map<String, JsonElement> seen, Set<String> loaded, Set<String> lootItems) {
        Set<String> made = new HashSet<>(lootItems);
        Map<String, List<String>> dropped = new TreeMap<>();
        seen.forEach((id, recipe) -> {
            for (String item : RecipeOutputs.of(recipe)) {
                if (loaded.contains(id)) {
                    made.add(item);
                } else {
                    dropped.computeIfAbsent(item, k -> new ArrayList<>()).add(id + " dropped by its conditions");
                }
            }
        });
        Map<String, Hidden> result = new TreeMap<>();
        dropped.forEach((item, reasons) -> {
            if (!made.contains(item)) result.put(item, new Hidden(List.copyOf(reasons)));
        });
        return result;
    }

    /** One "namespace count" entry per namespace, sorted, e.g. "create 12". */
    public static List<String> byNamespace(Set<String> itemIds) {
        Map<String, Integer> counts = new TreeMap<>();
        itemIds.forEach(id -> counts.merge(id.substring(0, Math.max(0, id.indexOf(':'))), 1, Integer::sum));
        List<String> result = new ArrayList<>();
        counts.forEach((namespace, count) -> result.add(namespace + " " + count));
        return result;
    }
}
