/*
 * Tests whether the newest entry of a texture upload queue repeats the texture of an older entry,
 * which means the queue must be uploaded in order. Matches are logged up to LOG_LIMIT.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToIntFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detects when Xaero's World Map upload queue holds more than one upload for the same texture.
 */
public final class XaeroUploadOrder {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final int LOG_LIMIT = 20;
    private static final AtomicInteger LOGGED = new AtomicInteger();

    private XaeroUploadOrder() {
    }

    /**
     * Whether the newest queued upload shares its texture with an older queued one, so the queue must be uploaded
     * in order.
     *
     * <p>The newest entry is never compared against itself, and a queue of fewer than two entries needs no order.</p>
     */
    public static <T> boolean mustUploadInOrder(List<T> queue, ToIntFunction<? super T> textureOf) {
        // An empty queue gives -1 and a single entry gives 0, and both mean no ordering is needed.
        int newest = queue.size() - 1;
        if (newest <= 0) {
            return false;
        }
        // Textures are compared as the int that textureOf returns, so two entries with equal ids
        // count as the same texture.
        int texture = textureOf.applyAsInt(queue.get(newest));
        // Only older entries are compared against the newest, not with each other: [A, A, B]
        // returns false because B is newest.
        for (int i = 0; i < newest; i++) {
            if (textureOf.applyAsInt(queue.get(i)) == texture) {
                // Counts every match, so only the first LOG_LIMIT are logged.
                if (LOGGED.getAndIncrement() < LOG_LIMIT) {
                    LOG.info("Xaero map texture {} still had an older upload queued; uploading {} queued textures in order",
                            texture, queue.size());
                }
                // The first match ends the scan.
                return true;
            }
        }
        return false;
    }

    /** Test hook. */
    static void clear() {
        LOGGED.set(0);
    }
}
