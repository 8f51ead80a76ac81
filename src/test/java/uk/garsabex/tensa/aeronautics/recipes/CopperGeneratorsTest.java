/*
 * Checks three copper recipe generators that write into a recipe map used as a sink. Oxidation
 * adds one recipe for each stage whose next stage is present. Waxing adds a deploying recipe for
 * each waxed block and removes competing deploying recipes. Unwaxing adds only the deploying or
 * polishing recipes not already made by an existing recipe. Passing Function.identity() where a
 * mapper is expected leaves ids unchanged, so results compare as plain strings.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class CopperGeneratorsTest {

    /**
     * Builds a minimal recipe of the given type whose results array holds a single id object; it
     * is used to seed the sink with recipes already present.
     */
    private static JsonElement recipe(String type, String out) {
        return JsonParser.parseString("{\"type\":\"" + type + "\",\"results\":[{\"id\":\"" + out + "\"}]}");
    }

    @Test
    void oxidationFillsEachPresentNextStage() {
        Map<String, JsonElement> sink = new HashMap<>();
        // Only the four vanilla stages form a chain; the pipe and the stick have no next stage and
        // yield nothing.
        Set<String> added = CopperGenerators.oxidation(List.of("minecraft:copper_block", "minecraft:exposed_copper",
                "minecraft:weathered_copper", "minecraft:oxidized_copper", "trx:copper_pipe", "minecraft:stick"), sink, Function.identity());
        String p = "tensa_aeronautics:copper_oxidation/minecraft/";
        // oxidized_copper is the last stage and has no successor, so three recipes come out, each
        // id built from the source item's namespace and path.
        assertEquals(Set.of(p + "copper_block", p + "exposed_copper", p + "weathered_copper"), added);
        assertEquals(added, sink.keySet());
        // Each recipe outputs the next stage: copper_block gives exposed_copper and
        // weathered_copper gives oxidized_copper.
        assertEquals(List.of("minecraft:exposed_copper"), RecipeOutputs.of(sink.get(p + "copper_block")));
        assertEquals(List.of("minecraft:oxidized_copper"), RecipeOutputs.of(sink.get(p + "weathered_copper")));
    }

    @Test
    void waxingReplacesOtherDeployingRecipesOfTheWaxedItem() {
        // Two deploying recipes, one in the create namespace and one in kubejs, already make the
        // waxed block, and a shapeless crafting recipe makes it too.
        Map<String, JsonElement> sink = new HashMap<>(Map.of(
                "create:old", recipe("create:deploying", "minecraft:waxed_copper_block"),
                "kubejs:keep", recipe("create:deploying", "minecraft:waxed_copper_block"),
                "create:other", recipe("minecraft:crafting_shapeless", "minecraft:waxed_copper_block")));
        CopperGenerators.Result result = CopperGenerators.waxing(List.of("minecraft:copper_block",
                "minecraft:waxed_copper_block", "minecraft:exposed_copper"), sink, Function.identity(), Function.identity());
        // Only the waxed item in the list yields a recipe, and its id holds that item's namespace
        // and path.
        String id = "kubejs:waxing_deploying_block_minecraft_waxed_copper_block";
        // Only create:old is reported removed; the kubejs recipe and the non-deploying recipe stay
        // in the sink.
        assertEquals(new CopperGenerators.Result(Set.of(id), Set.of("create:old")), result);
        assertEquals(Set.of(id, "kubejs:keep", "create:other"), sink.keySet());
        assertEquals(List.of("minecraft:waxed_copper_block"), RecipeOutputs.of(sink.get(id)));
    }

    @Test
    void unwaxingAddsOnlyTheMissingKindsForPresentStages() {
        Map<String, JsonElement> sink = new HashMap<>(Map.of(
                "x:axe", recipe("create:deploying", "minecraft:exposed_copper_block")));
        // Copper and exposed have both waxed and unwaxed forms in the registered set; weathered
        // lacks its unwaxed block and yields nothing.
        Set<String> added = CopperGenerators.unwaxing(List.of("minecraft:waxed_copper_block"), Set.of(
                "minecraft:waxed_copper_block", "minecraft:copper_block", "minecraft:waxed_exposed_copper_block",
                "minecraft:exposed_copper_block", "minecraft:waxed_weathered_copper_block"), sink, Function.identity());
        // copper_block gets both kinds, while exposed_copper_block gets only polishing because
        // x:axe already deploys to it.
        assertEquals(Set.of("kubejs:unwax_deploying_minecraft_copper_block", "kubejs:unwax_polishing_minecraft_copper_block",
                "kubejs:unwax_polishing_minecraft_exposed_copper_block"), added);
        assertEquals(List.of("minecraft:exposed_copper_block"),
                RecipeOutputs.of(sink.get("kubejs:unwax_polishing_minecraft_exposed_copper_block")));
    }
}
