/*
 * Checks AutoHideRules.hidden, which marks an output item hidden only when every seen recipe
 * producing it was dropped, with one reason per lost recipe. It also checks byNamespace, which
 * counts ids per namespace and sorts by namespace.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AutoHideRulesTest {

    private static JsonElement out(String item) {
        return JsonParser.parseString("{\"type\":\"t:t\",\"result\":\"" + item + "\"}");
    }

    @Test
    void hiddenOnlyWhenEveryWayToMakeItWasDropped() {
        Map<String, JsonElement> seen = Map.of("m:made", out("a:x"), "m:lost", out("a:y"), "m:lost2", out("a:y"),
                "m:dropped", out("a:z"), "m:also", out("a:z"), "m:lootless", out("a:l"));
        // a:x keeps m:made and a:z keeps m:also, while a:l is in the third set and is never
        // hidden; only a:y lost both its recipes.
        Map<String, AutoHideRules.Hidden> hidden = AutoHideRules.hidden(seen, Set.of("m:made", "m:also"), Set.of("a:l"));
        assertEquals(Set.of("a:y"), hidden.keySet());
        assertEquals(Set.of("m:lost dropped by its conditions", "m:lost2 dropped by its conditions"),
                Set.copyOf(hidden.get("a:y").reasons()));
        // Three ids give "aa 1" and "create 2", ordered by namespace.
        assertEquals(List.of("aa 1", "create 2"), AutoHideRules.byNamespace(Set.of("create:a", "create:b", "aa:x")));
    }
}
