/*
 * Prefers a freshly resolved node and falls back to the line's known node when the endpoint
 * resolves to none, logging the first LOG_LIMIT fallbacks.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps a transmission line's known node when a wire endpoint resolves to none.
 */
public final class PowerGridWireNodes {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final int LOG_LIMIT = 20;
    private static final AtomicInteger LOGGED = new AtomicInteger();

    private PowerGridWireNodes() {
    }

    public static <T> T orKnown(T found, T known, Object endpoint) {
        // A found node always wins, even when it differs from known.
        if (found != null) {
            return found;
        }
        // Counts every fallback, so only the first LOG_LIMIT are logged.
        if (LOGGED.getAndIncrement() < LOG_LIMIT) {
            LOG.warn("Power Grid wire endpoint {} has no node; kept the transmission line's previous node", endpoint);
        }
        // known is returned as given and may itself be null.
        return known;
    }
}
