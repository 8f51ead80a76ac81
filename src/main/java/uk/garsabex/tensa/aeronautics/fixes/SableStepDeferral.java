/*
 * Static FIFO queue: defer appends, pending reports the size, and drain replays a snapshot and
 * empties the queue. The first non-empty drain is announced in the log once.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queue for block updates that must wait until a physics step has finished.
 *
 * <p>Deferred updates are replayed in order; one that throws is logged and the rest still run.</p>
 */
public final class SableStepDeferral {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    /**
     * Insertion order is replay order, and the same Runnable deferred twice runs twice.
     */
    private static final List<Runnable> PENDING = new ArrayList<>();
    private static boolean announced;

    private SableStepDeferral() {
    }

    public static void defer(Runnable call) {
        PENDING.add(call);
    }

    public static int pending() {
        return PENDING.size();
    }

    public static int drain() {
        // An empty drain returns before the announcement, so the log line waits for the first
        // drain that has work.
        if (PENDING.isEmpty()) {
            return 0;
        }
        // Swap before running: an update may itself enqueue, and that belongs to the next drain.
        List<Runnable> batch = new ArrayList<>(PENDING);
        PENDING.clear();
        for (Runnable call : batch) {
            try {
                call.run();
            } catch (RuntimeException failure) {
                LOG.error("sable step block changes: a deferred physics block update failed", failure);
            }
        }
        if (!announced) {
            announced = true;
            LOG.info("sable step block changes: replayed {} block update(s) after a physics step", batch.size());
        }
        // Counts failed calls too: three deferred updates with one throwing still return 3.
        return batch.size();
    }
}
