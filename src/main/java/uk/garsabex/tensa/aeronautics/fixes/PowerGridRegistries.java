/*
 * Picks the registries for a Power Grid circuit table read. Callers pass two suppliers, and a
 * supplier runs only when its step is reached. The first fallback to the server's registries is
 * logged once.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supplies registries to Power Grid circuit table reads that have no level attached.
 */
public final class PowerGridRegistries {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final AtomicInteger SERVER_FALLBACKS = new AtomicInteger();

    private PowerGridRegistries() {
    }

    /**
     * The level's registries when a level is attached; otherwise {@code given} when it has the requested type,
     * then the server's, and the level's as the last resort.
     */
    public static <R> R forRead(boolean levelAttached, Object given, Class<R> type,
                                Supplier<R> fromLevel, Supplier<R> fromServer) {
        if (levelAttached) {
            // With a level attached, given is ignored and fromServer is never called.
            return fromLevel.get();
        }
        // isInstance is false for a null given, so a null falls through to the server step.
        if (type.isInstance(given)) {
            return type.cast(given);
        }
        R server = fromServer.get();
        if (server != null) {
            // Warns only on the first server fallback; the counter keeps counting afterwards but
            // is never read again.
            if (SERVER_FALLBACKS.getAndIncrement() == 0) {
                LOG.warn("Power Grid circuit table read without a level; using the server registries");
            }
            return server;
        }
        // Reached only when the server supplies null; whatever the level returns, null included,
        // goes back to the caller.
        return fromLevel.get();
    }

}
