/*
 * Reads the recipe JSON files stored under `data/<namespace>/recipe/` of a pack folder and copies
 * them back into a live recipe map. `recipeIds` walks the tree into `ns:path` ids. `recipes` maps
 * each id back to its file and parses it, keeping null for a file that fails. `restore` writes the
 * non-null bodies into the caller's map through a key conversion and reports which ones changed.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Reads the recipe files of an on-disk data pack.
 */
public final class DatapackFiles {

    private DatapackFiles() {}

    /** Every recipe file the pack carries, as {@code ns:path} ids without {@code .json}. */
    public static Set<String> recipeIds(Path packRoot) {
        Set<String> ids = new TreeSet<>();
        Path data = packRoot.resolve("data");
        // A pack with no `data` folder yields an empty set, not an error.
        if (!Files.isDirectory(data)) return ids;

        try (Stream<Path> namespaces = Files.list(data)) {
            // Only direct subdirectories of `data` count as namespaces; loose files there are
            // ignored.
            for (Path namespace : namespaces.filter(Files::isDirectory).toList()) {
                Path recipes = namespace.resolve("recipe");
                if (!Files.isDirectory(recipes)) continue;
                try (Stream<Path> files = Files.walk(recipes)) {
                    // The walk is recursive, so subfolders become path segments. For example,
                    // `data/create/recipe/mixing/brass.json` gives `create:mixing/brass`.
                    // Backslashes are replaced so Windows separators never reach an id.
                    files.filter(Files::isRegularFile)
                            .filter(file -> file.getFileName().toString().endsWith(".json"))
                            .map(file -> recipes.relativize(file).toString().replace('\\', '/'))
                            .map(relative -> namespace.getFileName() + ":"
                                    + relative.substring(0, relative.length() - ".json".length()))
                            .forEach(ids::add);
                }
            }
        } catch (IOException exc) {
            // Any listing failure aborts the whole call; no partial set is returned.
            throw new UncheckedIOException("Cannot list " + data, exc);
        }
        return ids;
    }

    /** The parsed recipes of the pack by id. Unreadable or unparsable files map to null. */
    public static Map<String, JsonElement> recipes(Path packRoot) {
        Map<String, JsonElement> recipes = new TreeMap<>();
        for (String id : recipeIds(packRoot)) {
            // Every id from `recipeIds` is built as `namespace:path`, so the first colon always
            // exists and splitting there reverses that step.
            int colon = id.indexOf(':');
            Path file = packRoot.resolve("data")
                    .resolve(id.substring(0, colon))
                    .resolve("recipe")
                    .resolve(id.substring(colon + 1) + ".json");
            try {
                recipes.put(id, JsonParser.parseString(Files.readString(file)));
            } catch (IOException | JsonParseException exc) {
                // Null keeps the id listed but marks it unusable; `restore` skips such entries, so
                // a broken file neither removes nor overwrites the live recipe.
                recipes.put(id, null);
            }
        }
        return recipes;
    }

    /** Puts every non-null pack recipe into {@code liveRecipes} where the live body differs;
     *  returns the ids put back. */
    public static <K> Set<String> restore(Map<K, JsonElement> liveRecipes,
                                          Map<String, JsonElement> ourRecipes,
                                          Function<String, K> toKey) {
        Set<String> restored = new TreeSet<>();
        ourRecipes.forEach((id, body) -> {
            if (body == null) return;
            var key = toKey.apply(id);
            // Gson elements compare by content, so only a real difference counts. An id absent
            // from the live map gets null and is therefore added.
            if (!Objects.equals(liveRecipes.get(key), body)) {
                liveRecipes.put(key, body);
                restored.add(id);
            }
        });
        return restored;
    }
}
