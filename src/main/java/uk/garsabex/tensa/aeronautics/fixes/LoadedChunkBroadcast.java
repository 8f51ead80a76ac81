/*
 * Picks the chunk used to send block changes, preferring the loaded chunk over the ticking one,
 * and logs once the first time a loaded chunk is used while no ticking chunk exists.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends block changes in chunks that are loaded but not ticking.
 */
public final class LoadedChunkBroadcast {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static volatile boolean logged;

    private LoadedChunkBroadcast() {
    }

    /** The loaded chunk when there is one, otherwise the ticking one. */
    public static <H, C> C chunkToBroadcast(H holder, Function<H, C> loaded, Function<H, C> ticking) {
        C chunk = loaded.apply(holder);
        // Only when no loaded chunk exists is the ticking one used, and that result may also be
        // null.
        if (chunk == null) {
            return ticking.apply(holder);
        }
        // !logged is tested first, so ticking is called here only until the first log; after that
        // it is skipped whenever a loaded chunk exists.
        if (!logged && ticking.apply(holder) == null) {
            logged = true;
            LOG.info("Sent block changes of a loaded, non-ticking chunk (C2ME notickvd + ServerCore broadcast)");
        }
        return chunk;
    }
}
