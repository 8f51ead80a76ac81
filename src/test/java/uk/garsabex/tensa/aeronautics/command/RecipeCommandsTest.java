/*
 * Runs the "aerotensa recipe" commands end to end and checks their joined output from
 * TestHost.run. Each test registers items, writes a world data pack, and writes files under
 * config/tensa_aeronautics. It then does a full data pack load before the commands. The first test
 * covers recipes.json rules, the mod's own data pack, EMI auto-hiding, the export file, and an
 * invalid rules file. The second covers rules added in game to recipes.local.json and the
 * pending/apply cycle. delete removes what a test wrote and reloads, so the server ends without
 * these recipes.
 */
package uk.garsabex.tensa.aeronautics.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;
import uk.garsabex.tensa.aeronautics.recipes.AutoHide;

@ExtendWith(WithMixins.class)
class RecipeCommandsTest {
    // Not a static field: JUnit also loads this class outside the stand-in loader, where it must not start the mod.
    private static Path cfg() {
        return TestHost.GAME.resolve("config/tensa_aeronautics");
    }

    private static String recipe(String out, String extra) {
        // The recipe is shapeless with no ingredients. extra is pasted raw before "result", so it
        // must be empty or end with a comma, as MISSING does.
        return "{\"type\":\"minecraft:crafting_shapeless\",\"ingredients\":[]," + extra + "\"result\":{\"id\":\"" + out + "\"}}";
    }

    /**
     * This NeoForge load condition names a mod that is not loaded, so any recipe carrying it is
     * dropped when packs load.
     */
    private static final String MISSING = "\"neoforge:conditions\":[{\"type\":\"neoforge:mod_loaded\",\"modid\":\"no_such_mod\"}],";

    /** A world pack data/<ns>/... with the given files (path, content pairs), loaded by a full data pack load. */
    private static Path worldPack(String ns, String... files) throws Exception {
        Path pack = TestHost.GAME.resolve("world/datapacks/" + ns);
        Files.createDirectories(pack);
        // pack.mcmeta marks the folder as a data pack; without it the world would not load the
        // folder.
        Files.writeString(pack.resolve("pack.mcmeta"), "{\"pack\":{\"pack_format\":48,\"description\":\"" + ns + "\"}}");
        // files holds path, content pairs; an odd count makes files[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i += 2) {
            Path file = pack.resolve("data/" + ns + "/" + files[i]);
            Files.createDirectories(file.getParent());
            Files.writeString(file, files[i + 1]);
        }
        return pack;
    }

    private static void delete(Path... paths) throws Exception {
        for (Path path : paths) {
            if (Files.exists(path)) {
                try (Stream<Path> all = Files.walk(path)) {
                    // The walk is collected first and then deleted deepest-first, so files go
                    // before their directories.
                    for (Path p : all.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
                }
            }
        }
        // The pack load must finish before AutoHide.refresh, so the hidden list is rebuilt from
        // data without the deleted files.
        TestHost.HOST.server.loadDataPacks().join();
        AutoHide.refresh(TestHost.HOST.server);
    }

    @Test
    void recipesJsonOurPackTagsGeneratorsAutoHideAndExport() throws Exception {
        // The items are registered so recipe results, tag values and the loot entry resolve. The
        // copper pair is what the copper_oxidation generator makes its trx recipe from.
        for (String id : List.of("a", "b", "mine", "gone", "looted", "copper_trx", "exposed_copper_trx")) Items.registerItem("trx:" + id);
        // Three kinds of recipe are written. a and b are plain, and mine also outputs trx:b. gone,
        // gone_b and gone_looted carry MISSING. The loot table names trx:looted.
        Path pack = worldPack("trx",
                "recipe/a.json", recipe("trx:a", ""),
                "recipe/b.json", recipe("trx:b", ""),
                "recipe/mine.json", recipe("trx:b", ""),
                "recipe/gone.json", recipe("trx:gone", MISSING),
                "recipe/gone_b.json", recipe("trx:b", MISSING),
                "recipe/gone_looted.json", recipe("trx:looted", MISSING),
                "loot_table/chests/x.json", "{\"pools\":[{\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"trx:looted\"}]}]}");
        Path ours = cfg().resolve("datapack/data/trx");
        Files.createDirectories(ours.resolve("recipe"));
        // The mod's own data pack replaces trx:mine so it outputs trx:mine. The export check below
        // relies on that output.
        Files.writeString(ours.resolve("recipe/mine.json"), recipe("trx:mine", ""));
        Path rules = cfg().resolve("recipes.json");
        // Rule 1 disables trx:a and trx:mine, rule 2 tags trx:b plus every trx item with copper in
        // its name, and rule 3 runs the copper_oxidation generator.
        Files.writeString(rules, """
                {"rules":[
                 {"action":"disable","match":{"id":["trx:a","trx:mine"]},"reason":"no a"},
                 {"action":"tag","registry":"item","tag":"trx:stuff","values":["trx:b","trx:*copper*"],"reason":"tagged"},
                 {"action":"generate","generator":"copper_oxidation","reason":"ox"}]}""");
        // export stays null until the output is parsed. The finally block then passes pack twice,
        // and the second delete finds nothing.
        Path export = null;
        try {
            TestHost.HOST.server.loadDataPacks().join();
            String out = TestHost.run("aerotensa recipe status", "aerotensa recipe why trx:a", "aerotensa recipe why trx:b",
                    "aerotensa recipe why trx:mine", "aerotensa recipe why tensa_aeronautics:copper_oxidation/trx/copper_trx",
                    "aerotensa recipe why trx:nope", "aerotensa recipe autohidden", "aerotensa recipe autohidden trx:go",
                    "aerotensa recipe export");
            // Traced: rule 1 disables trx:a and matches trx:mine, which is kept because it is in
            // the mod's pack, so 1 file is disabled and 1 is kept. Every rule matched something.
            assertTrue(out.contains("3 rules; 1 of ") && out.contains(" recipe files disabled; 1 kept (our data pack); 0 rules matched nothing;"), out);
            assertTrue(out.contains("trx:a is disabled: no a"), out);
            // The newline after "active" ensures no qualifier follows, unlike the trx:mine and
            // generator lines.
            assertTrue(out.contains("trx:b is active\n"), out);
            assertTrue(out.contains("trx:mine is active (our data pack; rules never disable it)"), out);
            assertTrue(out.contains("copper_oxidation/trx/copper_trx is active (made by a recipes.json generator)"), out);
            assertTrue(out.contains("trx:nope is not loaded (unknown id"), out);
            // Traced for namespace trx: trx:gone lost its only recipe and is in no loot table, so
            // it is hidden. trx:b keeps b.json, and trx:looted is in a loot table, so the count is
            // 1.
            assertTrue(out.contains(" items auto-hidden in EMI: ") && out.contains("trx 1"), out);
            // The filter "trx:go" matches only trx:gone. Each listed item is followed by the
            // recipe that was dropped and why.
            assertTrue(out.contains("1 of ") && out.contains("auto-hidden items match \"trx:go\"\ntrx:gone - trx:gone dropped by its conditions"), out);
            // The full hidden list is also written to logs/tensa_auto_hidden.txt under the game
            // folder.
            String log = Files.readString(TestHost.GAME.resolve("logs/tensa_auto_hidden.txt"));
            assertTrue(log.contains("trx:gone - trx:gone dropped by its conditions"), log);
            assertFalse(log.contains("trx:b ") || log.contains("trx:looted"), log);

            // The export command prints the file path relative to the game folder, so it is
            // resolved against GAME.
            Matcher m = Pattern.compile("recipe export: (\\S+)").matcher(out);
            assertTrue(m.find(), out);
            export = TestHost.GAME.resolve(m.group(1));
            JsonObject json = JsonParser.parseString(Files.readString(export)).getAsJsonObject();
            for (String section : List.of("mod_version", "modules", "filter", "recipe_count", "recipes", "tags", "resources", "viewer", "items")) {
                assertTrue(json.has(section), section);
            }
            // filter.disabled maps each disabled recipe id to its rule's reason.
            assertEquals("no a", json.getAsJsonObject("filter").getAsJsonObject("disabled").get("trx:a").getAsString());
            JsonObject recipes = json.getAsJsonObject("recipes");
            // The export records the output as item id plus count, here from the mod's pack
            // version of trx:mine.
            assertEquals("trx:mine x1", recipes.getAsJsonObject("trx:mine").get("output").getAsString());
            // Disabled recipes and recipes dropped by conditions are left out of the export.
            assertFalse(recipes.has("trx:a") || recipes.has("trx:gone"));
            // The wildcard expands to both copper items, and the tag values come out sorted
            // together with trx:b.
            assertEquals("[\"trx:b\",\"trx:copper_trx\",\"trx:exposed_copper_trx\"]",
                    json.getAsJsonObject("tags").getAsJsonObject("item").get("trx:stuff").toString());

            // A rules file whose only rule has an action the parser does not know.
            Files.writeString(rules, "{\"rules\":[{\"action\":\"zap\",\"reason\":\"r\"}]}");
            out = TestHost.run("aerotensa recipe apply", "aerotensa recipe status", "aerotensa recipe why trx:a");
            // After apply with the bad file, status still shows the 3 rules from the last valid
            // file and adds the error. Rules are numbered from 1.
            assertTrue(out.contains("3 rules; 1 of ") && out.contains("; recipes.json INVALID: rule #1: unknown action \"zap\""), out);
            // The earlier disable stays in force because the invalid file was not used.
            assertTrue(out.contains("trx:a is disabled: no a"), out);
        } finally {
            // delete also reloads packs and refreshes auto-hide after removing the files.
            delete(pack, ours, rules, export == null ? pack : export);
        }
    }

    @Test
    void localRulesThroughTheCommands() throws Exception {
        for (String id : List.of("a", "b")) Items.registerItem("trl:" + id);
        Path pack = worldPack("trl", "recipe/a.json", recipe("trl:a", ""), "recipe/b.json", recipe("trl:b", ""));
        Path file = cfg().resolve("recipes.local.json");
        // Any existing local rules file is saved, so finally restores it instead of deleting it.
        String before = Files.exists(file) ? Files.readString(file) : null;
        try {
            TestHost.HOST.server.loadDataPacks().join();
            // The commands disable one id with no reason, disable an output with the reason "not
            // wanted", and disable an unknown id. They then list pending changes and the local
            // rules.
            String out = TestHost.run("aerotensa recipe disable trl:a", "aerotensa recipe disable output trl:b not wanted",
                    "aerotensa recipe disable trl:nope", "aerotensa recipe pending", "aerotensa recipe local");
            // A rule for an unknown id is still added but flagged. Its number is captured for the
            // remove below.
            Matcher m = Pattern.compile("local #(\\d+): disable id trl:nope \\(no loaded recipe has this id; check it\\) - pending").matcher(out);
            assertTrue(m.find(), out);
            int nope = Integer.parseInt(m.group(1));
            assertTrue(out.contains(": disable id trl:a - pending; /aerotensa recipe apply"), out);
            assertTrue(out.contains("+ {\"action\":\"disable\",\"match\":{\"output\":\"trl:b\"},\"reason\":\"not wanted\""), out);
            // Each local entry records who added it and stays marked [pending] until apply.
            assertTrue(out.contains(" disable {\"id\":\"trl:a\"} - added in game by Server (Server, ") && out.contains("[pending]"), out);

            out = TestHost.run("aerotensa recipe remove " + nope, "aerotensa recipe remove 999", "aerotensa recipe apply",
                    "aerotensa recipe why trl:a", "aerotensa recipe why trl:b", "aerotensa recipe pending", "aerotensa recipe local");
            assertTrue(out.contains("Removed local #" + nope + ": disable {\"id\":\"trl:nope\"} - pending"), out);
            // trl:nope was the last rule added, so after removing it there are nope - 1 rules;
            // with an empty file before, nope is 3 and 2 remain.
            assertTrue(out.contains("no local rule #999 (there are " + (nope - 1) + ")"), out);
            // A rule added without a reason uses "added in game by Server" as its reason.
            assertTrue(out.contains("trl:a is disabled: added in game by Server"), out);
            assertTrue(out.contains("trl:b is disabled: not wanted"), out);
            // Apply clears every pending mark.
            assertTrue(out.contains("No pending recipe changes.") && !out.contains("[pending]"), out);

            // The enable rule with a wildcard waits for apply. hide and show change EMI at once,
            // so they report "applied now" and a player rebuild count.
            out = TestHost.run("aerotensa recipe enable matching \"trl:*\" back", "aerotensa recipe apply",
                    "aerotensa recipe why trl:a", "aerotensa recipe hide trl:a", "aerotensa recipe show matching \"trl:*\"");
            assertTrue(out.contains(": enable id trl:* - pending"), out);
            // After apply the enable rule lets trl:a load again despite the earlier disable.
            assertTrue(out.contains("trl:a is active"), out);
            m = Pattern.compile("local #(\\d+): hide item trl:a - applied now; EMI rebuilds for \\d+ players").matcher(out);
            assertTrue(m.find(), out);
            assertTrue(out.contains(": show item trl:* - applied now"), out);
            out = TestHost.run("aerotensa recipe remove " + m.group(1));
            // Removing a hide rule is reported as applied now, like adding one.
            assertTrue(out.contains(": hide {\"item\":\"trl:a\"} - applied now"), out);
        } finally {
            // This restores the saved file, or deletes it if there was none, before delete reloads
            // the packs.
            if (before == null) Files.deleteIfExists(file); else Files.writeString(file, before);
            delete(pack);
        }
    }
}
