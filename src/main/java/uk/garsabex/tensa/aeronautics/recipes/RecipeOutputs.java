package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Item ids read out of a recipe's JSON, for one question only: does it produce
 *  this item? Only the JSON structure is read; no codec or registry is used. */
public final class RecipeOutputs {
    private RecipeOutputs() {}

    /** Keys under which a recipe JSON carries its result. */
    private static final List<String> OUTPUT_KEYS = List.of("result", "results", "output", "outputs");

    /**
     * Distinct ids in first-seen order. Returns an empty list for null or for anything other than
     * a JSON object.
     */
    public static List<String> of(JsonElement recipe) {
        if (recipe == null || !recipe.isJsonObject()) {
            return List.of();
        }
        JsonObject body = recipe.getAsJsonObject();
        Set<String> found = new LinkedHashSet<>();
        for (String key : OUTPUT_KEYS) {
            JsonElement value = body.get(key);
            // A plain string without a namespace, such as "diamond", goes to collect under its
            // output key. It is then ignored there, because only id and item keys count.
            if (value != null && value.isJsonPrimitive() && isId(value.getAsString())) {
                // `"result": "minecraft:diamond"`, a result given as a plain id.
                found.add(value.getAsString());
            } else if (value != null) {
                collect(value, key, found);
            }
        }
        return new ArrayList<>(found);
    }

    /**
     * key is the member name the node was found under, or null for an element of a nested array.
     */
    private static void collect(JsonElement node, String key, Set<String> found) {
        if (node.isJsonPrimitive()) {
            // Nested values count as ids only under `id` or `item`.
            if (("id".equals(key) || "item".equals(key)) && isId(node.getAsString())) {
                found.add(node.getAsString());
            }
        } else if (node.isJsonObject()) {
            for (var entry : node.getAsJsonObject().entrySet()) {
                collect(entry.getValue(), entry.getKey(), found);
            }
        } else if (node.isJsonArray()) {
            for (JsonElement element : node.getAsJsonArray()) {
                // Primitive array elements inherit the array's key, so "item": ["a:x", "b:y"]
                // yields both. With "results": [{"id": "a:x", "count": 2}], the object's own
                // entries supply the key, giving "a:x".
                collect(element, element.isJsonPrimitive() ? key : null, found);
            }
        }
    }

    /** Namespaced: a colon after at least one character. */
    private static boolean isId(String value) {
        // "minecraft:diamond" passes. ":x" (colon at index 0) and "diamond" (no colon) do not.
        return value.indexOf(':') > 0;
    }
}
