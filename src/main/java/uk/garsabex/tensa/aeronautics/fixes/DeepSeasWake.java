/*
 * Classifies an exception as the removed-body case by its exact message and logs skipped wakes, up
 * to LOG_LIMIT until clear resets the counter.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tolerates Deep Seas waking a sub-level whose physics body has been removed.
 *
 * <p>A removed body is recognized by the message of the exception it throws.</p>
 */
public final class DeepSeasWake {

    /**
     * Compared with equals, so a message with extra text or different case does not match; the
     * exception type itself is not checked.
     */
    public static final String REMOVED_BODY = "Body has been removed";

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final int LOG_LIMIT = 20;
    private static final AtomicInteger LOGGED = new AtomicInteger();

    private DeepSeasWake() {
    }

    public static boolean isRemovedBody(RuntimeException error) {
        return error != null && REMOVED_BODY.equals(error.getMessage());
    }

    public static void noteSkipped(Object subLevel, String reason) {
        // The counter keeps rising after the limit: calls 0 to 19 log and all later ones are
        // silent.
        if (LOGGED.getAndIncrement() < LOG_LIMIT) {
            LOG.info("Deep Seas wake skipped for {}: {}", subLevel, reason);
        }
    }

    /** Test hook. */
    static void clear() {
        LOGGED.set(0);
    }
}
