/*
 * Checks LocalRules, a numbered list of rules kept in a JSON file. add validates a rule, stamps
 * who added it and when, saves it and returns its 1-based number. remove takes a number, returns
 * the removed rule and shifts later rules down by one.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalRulesTest {

    @Test
    void addValidatesStampsAndNumbersRemoveRenumbers(@TempDir Path dir) {
        // The sub folder does not exist yet, and a missing file reads as an empty list.
        LocalRules local = new LocalRules(dir.resolve("sub/recipes.local.json"));
        assertTrue(local.list().isEmpty());
        assertEquals(1, local.add(LocalRules.rule("disable", "id", "a:one", "r1"), "Bob", "t1"));
        assertEquals(2, local.add(LocalRules.rule("hide", "item", "a:two", "r2"), "Bob", "t2"));
        assertEquals(3, local.add(LocalRules.rule("enable", "output", "a:three", "r3"), "Ann", "t3"));
        // hide with an id match and a blank reason are both rejected, leaving the count at 3.
        assertThrows(IllegalArgumentException.class, () -> local.add(LocalRules.rule("hide", "id", "a:x", "r"), "Bob", "t"));
        assertThrows(IllegalArgumentException.class, () -> local.add(LocalRules.rule("disable", "id", "a:x", " "), "Bob", "t"));
        // A fresh instance reads the same file, so each add was written to disk.
        assertEquals(3, new LocalRules(local.file()).list().size());
        assertEquals("Ann", local.list().get(2).get("by").getAsString());
        assertEquals("t3", local.list().get(2).get("at").getAsString());

        // Removing #2 moves a:three from #3 to #2.
        assertEquals("a:two", local.remove(2).getAsJsonObject("match").get("item").getAsString());
        assertEquals("a:three", local.list().get(1).getAsJsonObject("match").get("output").getAsString());
        // A number past the end fails with a message giving the current count.
        assertEquals("no local rule #3 (there are 2)", assertThrows(IllegalArgumentException.class, () -> local.remove(3)).getMessage());
        // The saved file is also valid input for RecipeRules.load.
        assertEquals(2, RecipeRules.load(local.file()).size());
    }
}
