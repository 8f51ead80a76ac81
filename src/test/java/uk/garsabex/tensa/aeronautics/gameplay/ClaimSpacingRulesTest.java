/*
 * Tests the claim spacing rules: how Settings.parse reads min_distance_chunks and
 * include_server_claims from Properties, and how blockingOwner searches the square of chunks
 * around a claim for another owner.
 */
package uk.garsabex.tensa.aeronautics.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import uk.garsabex.tensa.aeronautics.gameplay.ClaimSpacingRules.Settings;

class ClaimSpacingRulesTest {
    /**
     * A null argument leaves that key out entirely, which is how the defaults case is reached.
     */
    private static Settings parse(String distance, String server) {
        Properties properties = new Properties();
        if (distance != null) properties.setProperty("min_distance_chunks", distance);
        if (server != null) properties.setProperty("include_server_claims", server);
        return Settings.parse(properties);
    }

    @Test
    void parseClampsAndFallsBack() {
        assertEquals(Settings.DEFAULTS, parse(null, null));
        // -3 is clamped up to 0 and 100 down to 64, " 7 " is trimmed to 7, and "4.5" is not an
        // integer, so the distance falls back to 5. "TRUE" and " true " read as true, while "yes"
        // and "" read as false.
        assertEquals(List.of(new Settings(0, true), new Settings(64, true), new Settings(7, false), new Settings(5, false)),
                List.of(parse("-3", "TRUE"), parse("100", " true "), parse(" 7 ", "yes"), parse("4.5", "")));
    }

    @Test
    void blockingOwnerChecksTheSquareSkippingOwnAndSpecialClaims() {
        UUID me = UUID.randomUUID(), other = UUID.randomUUID(), server = UUID.randomUUID();
        Map<List<Integer>, UUID> claims = new HashMap<>();
        claims.put(List.of(11, 9), me);
        claims.put(List.of(10, 11), server);
        claims.put(List.of(13, 10), other);
        Set<UUID> special = Set.of(server);
        Settings two = new Settings(2, false);
        // Around chunk (10, 10) with distance 2, the square spans 8 to 12. (11, 9) belongs to me
        // and is ignored, and (10, 11) is a special claim that counts only when server claims are
        // included. (13, 10) lies one chunk outside, so nothing blocks.
        assertNull(ClaimSpacingRules.blockingOwner(me, 10, 10, two, special, (x, z) -> claims.get(List.of(x, z))));
        assertEquals(server, ClaimSpacingRules.blockingOwner(me, 10, 10, new Settings(2, true), special,
                (x, z) -> claims.get(List.of(x, z))));
        // (12, 8) sits on the square's corner, so a match there shows the search covers the full
        // square rather than a circle or a diamond.
        claims.put(List.of(12, 8), other); // corner of the square
        assertEquals(other, ClaimSpacingRules.blockingOwner(me, 10, 10, two, special, (x, z) -> claims.get(List.of(x, z))));
    }
}
