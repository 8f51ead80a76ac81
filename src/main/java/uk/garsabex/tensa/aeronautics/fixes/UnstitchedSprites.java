/*
 * Loads a sprite on demand and adds it to a concurrent set when its atlas stitch missed it.
 * afterStitch then reloads every sprite in the set whose atlas location equals the stitched one.
 * Set membership uses the sprite's equals and hashCode, and sprites stay referenced until clear.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads sprites that missed the atlas stitch on first use, and reloads them after later stitches of their atlas.
 */
public final class UnstitchedSprites {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final int LOG_LIMIT = 20;
    /**
     * Concurrent set, so recover and afterStitch may run on different threads without corrupting
     * it.
     */
    private static final Set<Recoverable> RECOVERED = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger LOGGED = new AtomicInteger();

    private UnstitchedSprites() {
    }

    /**
     * A sprite that can be loaded from an atlas outside the stitch.
     */
    public interface Recoverable {

        /**
         * Compared with equals against the location passed to afterStitch.
         */
        Object tensa$atlasLocation();

        Object tensa$location();

        /** Returns false when the sprite could not be loaded from the atlas. */
        boolean tensa$loadFrom(Object atlas);
    }

    /** Loads the sprite from the atlas and remembers it for later stitches. */
    public static boolean recover(Recoverable sprite, Object atlas) {
        // A null atlas fails without calling loadFrom, and a failed load is not remembered, so
        // only a later recover retries it.
        if (atlas == null || !sprite.tensa$loadFrom(atlas)) {
            return false;
        }
        // add is false for a sprite already in the set, and the && then stops, so each sprite is
        // logged at most once and LOGGED counts only new ones.
        if (RECOVERED.add(sprite) && LOGGED.getAndIncrement() < LOG_LIMIT) {
            LOG.warn("Sprite {} missed the {} stitch; loaded it on first use",
                    sprite.tensa$location(), sprite.tensa$atlasLocation());
        }
        return true;
    }

    /** Reloads every recovered sprite of the stitched atlas. */
    public static void afterStitch(Object atlasLocation, Object atlas) {
        // Iteration over a ConcurrentHashMap key set is weakly consistent: a sprite added during
        // the loop may or may not be reloaded this time.
        for (Recoverable sprite : RECOVERED) {
            if (atlasLocation.equals(sprite.tensa$atlasLocation())) {
                // The result is ignored; a sprite that fails to reload stays in the set and is
                // tried again after the next stitch.
                sprite.tensa$loadFrom(atlas);
            }
        }
    }

    public static int recoveredCount() {
        // Counts sprites still remembered, including any whose last reload failed.
        return RECOVERED.size();
    }

    /** Test hook. */
    static void clear() {
        RECOVERED.clear();
        LOGGED.set(0);
    }
}
