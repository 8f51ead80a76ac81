/*
 * Checks the pure pearl-limit rules from EnderPearlLimit without any game objects, using a small
 * record whose age, id and owner are handed in as accessors. checksNow decides whether a pearl of
 * a given age is examined on a given tick. isExtra decides whether one pearl is surplus among the
 * pearls near it. The list cases pin down the rules: only settled pearls count, they are counted
 * per owner, and ties are broken by id.
 */
package uk.garsabex.tensa.aeronautics.gameplay;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EnderPearlLimitTest {
    private record P(int age, int id, String owner) {
    }

    private static boolean extra(P self, List<P> nearby) {
        // Adapts the record to isExtra's accessor-based signature, so the rule is exercised
        // exactly as the game code would call it.
        return EnderPearlLimit.isExtra(self, nearby, P::age, P::id, P::owner);
    }

    /** Sixteen settled pearls of "a", ages 200 down to 185, ids 1 to 16. */
    private static List<P> sixteen() {
        List<P> out = new ArrayList<>();
        for (int i = 0; i < EnderPearlLimit.LIMIT; i++) out.add(new P(200 - i, i + 1, "a"));
        return out;
    }

    @Test
    void checksOnlySettledPearlsOnTheirSpreadTick() {
        int settled = EnderPearlLimit.SETTLED_TICKS;
        assertTrue(EnderPearlLimit.checksNow(settled, 0));
        assertFalse(EnderPearlLimit.checksNow(settled - 1, 1));
        // Past the settled age, the test expects only one value of the second argument to pass for
        // a given age. For age 113, the value 7 passes and 8 does not. A settled pearl still
        // passes with -1.
        assertTrue(EnderPearlLimit.checksNow(113, 7));
        assertFalse(EnderPearlLimit.checksNow(113, 8));
        assertTrue(EnderPearlLimit.checksNow(settled + 1, -1));
    }

    @Test
    void onlyTheNewestBeyondSixteenSettledPearlsOfOneOwnerAreExtra() {
        List<P> pearls = sixteen();
        P settledJustNow = new P(EnderPearlLimit.SETTLED_TICKS, 99, "a");
        pearls.add(settledJustNow);
        // The seventeenth settled pearl is the newest, at exactly SETTLED_TICKS, so it alone is
        // extra. The youngest of the original sixteen, age 185, is kept.
        assertTrue(extra(settledJustNow, pearls));
        assertFalse(extra(pearls.get(15), pearls));
        assertFalse(extra(new P(500, 98, "a"), pearls)); // absent from nearby

        List<P> tie = sixteen();
        P twin = new P(185, 0, "a"); // same age as id 16, lower id: id 16 goes
        tie.add(twin);
        assertFalse(extra(twin, tie));
        assertTrue(extra(tie.get(15), tie));

        List<P> others = sixteen();
        P young = new P(EnderPearlLimit.SETTLED_TICKS - 1, 50, "a");
        P foreign = new P(150, 51, "b");
        others.add(young);
        others.add(foreign);
        others.add(new P(150, 52, "b"));
        // The young pearl is below SETTLED_TICKS and is not counted, and owner "b" is counted
        // separately. Owner "a" therefore stays at sixteen settled pearls, and nothing here is
        // extra.
        assertFalse(extra(young, others));
        assertFalse(extra(foreign, others));
        assertFalse(extra(others.get(15), others));
    }
}
