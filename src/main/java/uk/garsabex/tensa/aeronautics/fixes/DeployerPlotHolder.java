/*
 * Matches Sable's plot-holder failure by exception type and exact message, and counts skipped
 * uses, logging the first LOG_LIMIT. The same counter feeds the test hooks.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Recognizes the exception a Deployer use inside a Sable plot fails with, so the block change can be skipped.
 *
 * <p>Only an {@code UnsupportedOperationException} carrying Sable's fixed message is grounds for skipping.</p>
 */
public final class DeployerPlotHolder {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /** Sable's message for this case. */
    private static final String MESSAGE = "Cannot change blocks in nonexistent plot holder";

    private static final int LOG_LIMIT = 20;
    private static final AtomicInteger SKIPPED = new AtomicInteger();

    private DeployerPlotHolder() {
    }

    public static boolean skips(Throwable e) {
        // instanceof also accepts subclasses and is false for null, so a null throwable never
        // skips.
        return e instanceof UnsupportedOperationException && MESSAGE.equals(e.getMessage());
    }

    public static void noteSkipped(Object pos) {
        // Every call is counted, not just logged ones, so skipped() reports the full number since
        // the last clear.
        if (SKIPPED.getAndIncrement() < LOG_LIMIT) {
            LOG.warn("Deployer use at {} skipped: Sable has no plot holder for the changed block", pos);
        }
    }

    /** Test hook. */
    static int skipped() {
        // Counts every noteSkipped call since the last clear, including calls beyond LOG_LIMIT.
        return SKIPPED.get();
    }

    /** Test hook. */
    static void clear() {
        SKIPPED.set(0);
    }
}
