/*
 * Checks DatapackFiles.recipes, which reads every JSON file under data/<namespace>/recipe of a
 * pack into a map keyed by recipe id. It also checks restore, which puts those recipes back where
 * the live map holds a different value and returns the ids it replaced.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatapackFilesTest {

    @Test
    void ourRecipesAreReadAndPutBackOverAReplacement(@TempDir Path pack) throws Exception {
        Files.createDirectories(pack.resolve("data/trx/recipe/sub"));
        Files.createDirectories(pack.resolve("data/trx/tags"));
        // A nested file gets the id trx:sub/a, made from the namespace folder plus the path under
        // recipe without .json.
        Files.writeString(pack.resolve("data/trx/recipe/sub/a.json"), "{\"result\":\"trx:a\"}");
        // Malformed JSON still gets an id, mapped to null instead of failing the read.
        Files.writeString(pack.resolve("data/trx/recipe/bad.json"), "{nope");
        // A file under tags and a file with no namespace folder are both ignored.
        Files.writeString(pack.resolve("data/trx/tags/t.json"), "{}");
        Files.writeString(pack.resolve("data/readme.json"), "{}");
        Map<String, JsonElement> ours = DatapackFiles.recipes(pack);
        assertEquals(Set.of("trx:sub/a", "trx:bad"), ours.keySet());
        assertNull(ours.get("trx:bad"));

        Map<String, JsonElement> live = new HashMap<>(Map.of("trx:sub/a", JsonParser.parseString("{\"result\":\"x:y\"}")));
        // The live entry for trx:sub/a differs from the pack's, so it is replaced and its id
        // returned.
        assertEquals(Set.of("trx:sub/a"), DatapackFiles.restore(live, ours, Function.identity()));
        assertEquals(Map.of("trx:sub/a", ours.get("trx:sub/a")), live);
        // A second restore finds nothing to change and returns empty; the null trx:bad entry is
        // never added to live.
        assertEquals(Set.of(), DatapackFiles.restore(live, ours, Function.identity()));
    }
}
