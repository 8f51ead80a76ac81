/*
 * Tests whether saved Structurize build progress falls outside its blueprint's footprint, and logs
 * restarts and stale MineColonies material requests. Each kind has its own counter, so each gets
 * its own LOG_LIMIT of messages. The counters feed the test hooks.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restarts a saved build pass whose position no longer fits the blueprint it belongs to.
 */
public final class StructurizeProgressLoop {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final int LOG_LIMIT = 20;
    private static final AtomicInteger RESTARTED = new AtomicInteger();
    private static final AtomicInteger STALE_REQUESTS = new AtomicInteger();

    private StructurizeProgressLoop() {
    }

    /** Whether a position lies outside the blueprint's footprint. */
    public static boolean outsideFootprint(int x, int z, int sizeX, int sizeZ) {
        // Bounds are half-open: with sizeX 16, x runs 0 to 15 and 16 is outside; a size of zero or
        // less puts every position outside.
        return x < 0 || z < 0 || x >= sizeX || z >= sizeZ;
    }

    public static void noteRestarted(Object progress, Object size) {
        // Every call is counted, so restarted() reports all restarts while logging ends at
        // LOG_LIMIT.
        if (RESTARTED.getAndIncrement() < LOG_LIMIT) {
            LOG.info("Structurize progress {} is outside the {} blueprint; this pass starts from the beginning", progress, size);
        }
    }

    public static void noteStaleRequest(Object progress) {
        // A separate counter keeps heavy restart logging from using up this message's LOG_LIMIT.
        if (STALE_REQUESTS.getAndIncrement() < LOG_LIMIT) {
            LOG.info("MineColonies builder kept material-request progress {} from its previous structure; recalculating", progress);
        }
    }

    /** Test hook. */
    static int restarted() {
        return RESTARTED.get();
    }

    /** Test hook. */
    static int staleRequests() {
        return STALE_REQUESTS.get();
    }

    /** Test hook. */
    static void clear() {
        // Resets both counters together.
        RESTARTED.set(0);
        STALE_REQUESTS.set(0);
    }
}
