package uk.garsabex.tensa.aeronautics.gameplay;

import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pure rules for {@link ClaimSpacing}: which file values mean what, and whether someone else's
 * claim blocks a new claim at a given distance. Holds no OPAC or Minecraft types.
 */
public final class ClaimSpacingRules {

    /**
     * Keys and defaults here must match what Settings.parse reads and Settings.DEFAULTS holds.
     */
    static final String DEFAULT_FILE = """
            # Tensa Aeronautics, module gameplay.claim_spacing (Open Parties and Claims).
            # A new claim is refused while another player's claim lies within this many chunks of it
            # (a square around the chunk). 0 turns the check off. A player's own claims never count.
            min_distance_chunks=5
            # true: server claims (spawn, admin areas) and expired claims also need this distance.
            include_server_claims=false
            """;

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    private ClaimSpacingRules() {}

    /** Runtime-tunable behaviour, read from a properties file. */
    public record Settings(int minDistanceChunks, boolean includeServerClaims) {

        public static final Settings DEFAULTS = new Settings(5, false);

        public static Settings parse(Properties properties) {
            int distance = DEFAULTS.minDistanceChunks;
            try {
                // Clamped to 0..64: "-3" becomes 0 (off) and "100" becomes 64. A missing key
                // yields the default 5, and trim allows trailing spaces.
                distance = Math.max(0, Math.min(64,
                        Integer.parseInt(properties.getProperty("min_distance_chunks", String.valueOf(distance)).trim())));
            } catch (NumberFormatException e) {
                // The default 5 is used here, not the value from an earlier read of the file.
                LOG.warn(ClaimSpacing.FILE + ": min_distance_chunks is not a number, using {}", distance);
            }
            // Any text other than "true", in any case, reads as false.
            boolean includeServerClaims = Boolean.parseBoolean(
                    properties.getProperty("include_server_claims", String.valueOf(DEFAULTS.includeServerClaims)).trim());
            return new Settings(distance, includeServerClaims);
        }
    }

    /**
     * The owner of a foreign claim within {@code minDistanceChunks} of {@code (x, z)}, or
     * {@code null} when the location is acceptable.
     *
     * @param ownerAt generic chunk lookup: the claim's owner uuid, or {@code null} when the chunk
     *                is wilderness
     */
    public static UUID blockingOwner(UUID claimer, int x, int z, Settings settings, Set<UUID> special,
                                     BiFunction<Integer, Integer, UUID> ownerAt) {
        // A square, not a circle: with r = 2 the 5 × 5 chunks around (x, z), the centre included,
        // are checked. The first foreign owner in dx-then-dz order is returned, not the nearest.
        int r = settings.minDistanceChunks();
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                UUID owner = ownerAt.apply(x + dx, z + dz);
                if (owner == null || owner.equals(claimer)) continue; // wilderness, or your own area
                if (special.contains(owner) && !settings.includeServerClaims()) continue; // spawn/admin areas
                return owner;
            }
        }
        return null;
    }
}
