/*
 * Tests whether either node of a Power Grid transmission line is unresolved and logs such lines,
 * up to LOG_LIMIT warnings per class load.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detects and reports Power Grid transmission lines with an unresolved end node.
 */
public final class PowerGridLineEnds {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final int LOG_LIMIT = 20;
    private static final AtomicInteger LOGGED = new AtomicInteger();

    private PowerGridLineEnds() {
    }

    /** Whether either end is unresolved. */
    public static boolean missingEnd(Object node1, Object node2) {
        // True when either node, or both, is null.
        return node1 == null || node2 == null;
    }

    public static void report(Object line, Object endpoint1, Object endpoint2, Object node1, Object node2) {
        // Counts every call, so only the first LOG_LIMIT calls are logged.
        if (LOGGED.getAndIncrement() < LOG_LIMIT) {
            LOG.warn("Power Grid {} between {} and {} has no {}; its voltage sync uses the junction's own node",
                    line, endpoint1, endpoint2,
                    node1 == null ? (node2 == null ? "end nodes" : "first node") : "second node");
        }
    }
}
