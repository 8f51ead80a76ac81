/*
 * Gives callers a named decision point for stopping a Sable split whose parent was removed, and
 * logs stops up to LOG_LIMIT. STOPPED counts every call to noteStopped for the test hooks.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stops a Sable split whose parent was removed while its pieces were being assembled.
 */
public final class SableSplitRemoved {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final int LOG_LIMIT = 20;
    private static final AtomicInteger STOPPED = new AtomicInteger();

    private SableSplitRemoved() {
    }

    public static boolean stopsSplit(boolean parentRemoved) {
        // Returns its argument unchanged: the caller's removed flag alone decides.
        return parentRemoved;
    }

    public static void noteStopped(Object subLevel) {
        // Counts every call, so stopped() reports all stops while logging ends at LOG_LIMIT.
        if (STOPPED.getAndIncrement() < LOG_LIMIT) {
            LOG.info("Sable split stopped: {} was removed while its pieces were assembled", subLevel);
        }
    }

    /** Test hook. */
    static int stopped() {
        return STOPPED.get();
    }

    /** Test hook. */
    static void clear() {
        STOPPED.set(0);
    }
}
