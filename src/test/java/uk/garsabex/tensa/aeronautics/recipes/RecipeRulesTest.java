/*
 * Checks RecipeRules from parsing to filtering. parse turns JSON into rules or throws
 * IllegalArgumentException naming the rule and the fault. filter applies disable and enable rules
 * in order to a mutable recipe map, keeps ids the caller marks as its own and reports rules that
 * matched nothing. loadLastGood puts recipes.local.json after recipes.json and returns the last
 * good set when a file fails. tagAdditions and generators expose the tag and generate rules.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipeRulesTest {

    /**
     * Builds a recipe whose result is an object holding an id, so output and type matching can be
     * checked.
     */
    private static JsonElement recipe(String type, String out) {
        return JsonParser.parseString("{\"type\":\"" + type + "\",\"result\":{\"id\":\"" + out + "\"}}");
    }

    @Test
    void grammarErrorsNameTheRuleAndTheFault() {
        // A LinkedHashMap keeps the cases in insertion order, so they are checked in that order.
        Map<String, String> bad = new java.util.LinkedHashMap<>();
        bad.put("{", "not valid JSON");
        bad.put("[]", "the top level must be an object");
        bad.put("{\"rules\":{}}", "\"rules\" must be a list");
        bad.put("{\"rules\":[1]}", "rule #1 must be an object");
        // The first rule is valid, so the error must name rule #2; numbering starts at 1.
        bad.put("{\"rules\":[{\"action\":\"add\",\"stacks\":\"a:b\",\"reason\":\"r\"},{\"action\":\"zap\",\"reason\":\"r\"}]}",
                "rule #2: unknown action \"zap\"");
        bad.put("{\"rules\":[{\"action\":\"disable\",\"match\":{\"id\":\"a:b\"},\"reason\":\" \"}]}", "every rule needs a reason");
        // A disable rule with no match object fails with a message listing the keys it accepts.
        bad.put("{\"rules\":[{\"action\":\"disable\",\"reason\":\"r\"}]}", "\"match\" needs at least one of [id, mod, output, type]");
        // hide accepts only the item key, so an id match is refused with the valid key in the
        // message.
        bad.put("{\"rules\":[{\"action\":\"hide\",\"match\":{\"id\":\"a:b\"},\"reason\":\"r\"}]}", "match key \"id\" is not valid for hide (use [item])");
        bad.put("{\"rules\":[{\"action\":\"disable\",\"match\":{\"id\":[]},\"reason\":\"r\"}]}", "empty match value");
        bad.put("{\"rules\":[{\"action\":\"enable\",\"match\":{\"id\":\"a:b\"}}]}", "\"reason\" is required");
        bad.put("{\"rules\":[{\"action\":\"add\",\"reason\":\"r\"}]}", "\"add\" needs a \"stacks\" list");
        bad.put("{\"rules\":[{\"action\":\"tag\",\"registry\":\"item\",\"tag\":\"a:t\",\"reason\":\"r\"}]}", "\"tag\" needs a \"values\" list");
        bad.put("{\"rules\":[{\"action\":\"generate\",\"generator\":\"copper_x\",\"reason\":\"r\"}]}", "unknown generator \"copper_x\"");
        bad.put("{\"rules\":[{\"action\":\"generate\",\"generator\":\"copper_unwaxing\",\"reason\":\"r\"}]}", "copper_unwaxing needs an \"items\" list");
        // Messages are checked with contains, so a case still passes when a prefix such as the
        // rule number comes before the expected text.
        bad.forEach((json, message) -> {
            String got = assertThrows(IllegalArgumentException.class, () -> RecipeRules.parse(json), json).getMessage();
            assertTrue(got.contains(message), json + " -> " + got);
        });
        // An empty object counts as a file with no rules, not as an error.
        assertEquals(0, RecipeRules.parse("{}").size());
        // Action names are matched ignoring case, so "Disable" parses.
        assertEquals(1, RecipeRules.parse("{\"rules\":[{\"action\":\"Disable\",\"match\":{\"mod\":\"a\"},\"reason\":\"r\"}]}").size());
    }

    @Test
    void lastMatchingRuleWinsOurDataPackIsKeptUnmatchedReported() {
        // The last rule matching a recipe decides it: mod trx disables all trx recipes, then trx:a
        // is enabled again.
        RecipeRules rules = RecipeRules.parse("""
                {"rules":[
                 {"action":"disable","match":{"mod":"trx"},"reason":"all"},
                 {"action":"enable","match":{"id":"trx:a"},"reason":"back"},
                 {"action":"disable","match":{"type":"minecraft:smelting","output":"trx:*"},"reason":"smelt"},
                 {"action":"disable","match":{"id":"trx:none"},"reason":"none"},
                 {"action":"disable","match":{"id":"trx:none2"},"reason":"none","optional":true}]}""");
        // trx:ours is in the caller's own set, x:c1 smelts to a trx output, x:c2 crafts a trx
        // output and x:d smelts a non-trx output.
        Map<String, JsonElement> recipes = new HashMap<>(Map.of(
                "trx:a", recipe("minecraft:crafting_shaped", "trx:a"), "trx:b", recipe("minecraft:crafting_shaped", "trx:b"),
                "trx:ours", recipe("minecraft:crafting_shaped", "trx:b"), "x:c1", recipe("minecraft:smelting", "trx:c"),
                "x:c2", recipe("minecraft:crafting_shaped", "trx:c"), "x:d", recipe("minecraft:smelting", "x:d")));
        FilterReport report = rules.filter(recipes, Set.of("trx:ours"));
        // seen counts every recipe in the map, kept or not.
        assertEquals(6, report.seen());
        // x:c2 is left because both keys of the third match must hold. Each disabled id is paired
        // with the reason of the rule that decided it.
        assertEquals(Map.of("trx:b", "all", "x:c1", "smelt"), report.disabled());
        // trx:ours matched mod trx but is kept because the caller owns it, and it is reported
        // apart from disabled recipes.
        assertEquals(Set.of("trx:ours"), report.keptOurs());
        // Rule #4 matched nothing and is reported; #5 also matched nothing but is optional, so it
        // is not.
        assertEquals(List.of("#4 disable {id=trx:none}"), report.unmatched());
        // Disabled recipes are removed from the map that was passed in.
        assertEquals(Set.of("trx:a", "trx:ours", "x:c2", "x:d"), recipes.keySet());

        RecipeRules reversed = RecipeRules.parse("""
                {"rules":[{"action":"enable","match":{"id":"trx:a"},"reason":"back"},
                 {"action":"disable","match":{"mod":"trx"},"reason":"all"}]}""");
        // With the order reversed, disable comes last and wins for trx:a.
        assertEquals(Map.of("trx:a", "all"), reversed.filter(new HashMap<>(Map.of("trx:a", recipe("t:t", "trx:a"))), Set.of()).disabled());
    }

    @Test
    void localRulesComeAfterThePacksAndAnInvalidFileKeepsTheLastGood(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("recipes.json"), "{\"rules\":[{\"action\":\"disable\",\"match\":{\"id\":\"trx:a\"},\"reason\":\"p\"}]}");
        Files.writeString(dir.resolve("recipes.local.json"), """
                {"rules":[{"action":"enable","match":{"id":"trx:a"},"reason":"l"},
                 {"action":"disable","match":{"id":"zz:none"},"reason":"l"}]}""");
        // An error handler that throws proves both files parse.
        RecipeRules all = RecipeRules.loadLastGood(dir, e -> { throw new AssertionError(e); });
        FilterReport report = all.filter(new HashMap<>(Map.of("trx:a", recipe("t:t", "trx:a"))), Set.of());
        // The local enable follows the pack's disable and leaves trx:a on.
        assertEquals(Map.of(), report.disabled());
        // Local rules are numbered within their own file and prefixed "local".
        assertEquals(List.of("local #2 disable {id=zz:none}"), report.unmatched());

        Files.writeString(dir.resolve("recipes.local.json"), "{\"rules\":[{\"action\":\"enable\"}]}");
        String[] error = {null};
        // With a bad local file the handler gets the error text and the previous good rule set is
        // returned.
        RecipeRules kept = RecipeRules.loadLastGood(dir, e -> error[0] = e);
        assertEquals("rule #1: \"reason\" is required", error[0]);
        // 3 is the pack's one rule plus the two local rules from the first load, so the kept set
        // is the last good one.
        assertEquals(3, kept.size());
    }

    @Test
    void tagAdditionsExpandGlobsAndReportUnregisteredIds() {
        // values may be a list or a single string, as in the block rule; generate rules carry an
        // optional items list.
        RecipeRules rules = RecipeRules.parse("""
                {"rules":[
                 {"action":"tag","registry":"item","tag":"trx:t","values":["trx:z","trx:gone","trx:*_ore","trx:a_ore","#c:ores","nope:*"],"reason":"r"},
                 {"action":"tag","registry":"block","tag":"trx:bt","values":"trx:x","reason":"b"},
                 {"action":"generate","generator":"copper_unwaxing","items":["minecraft:waxed_copper_block"],"reason":"g"},
                 {"action":"generate","generator":"copper_oxidation","reason":"g"}]}""");
        // Literal ids keep their order, and trx:gone is kept but warned about. The glob trx:*_ore
        // expands to registered ids in sorted order, with the repeated trx:a_ore dropped. #c:ores
        // becomes a tag reference without its hash, and nope:* gives a warning. Only the
        // item-registry rule is returned.
        assertEquals(List.of(new RecipeRules.TagAddition("trx:t", List.of("trx:z", "trx:gone", "trx:a_ore", "trx:b_ore"),
                        List.of("c:ores"), List.of("trx:gone is not registered", "nope:* matched nothing"), "r")),
                rules.tagAdditions("item", List.of("trx:b_ore", "trx:a_ore", "trx:z", "trx:q")));
        // Generators keep their order, with an empty list where no items were given.
        assertEquals(List.of(new RecipeRules.Generator("copper_unwaxing", List.of("minecraft:waxed_copper_block")),
                new RecipeRules.Generator("copper_oxidation", List.of())), rules.generators());
    }
}
