/*
 * Picks which keys of a map of parked tick tokens are ready to be re-admitted, using two tests
 * supplied by the caller, so it knows nothing of the key or token types. The map is only read:
 * removing and re-admitting the chosen entries is left to the caller. The first wake is logged
 * once.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Re-admits CC block ticks whose chunk loaded again without its ticket level changing.
 */
public final class CcTickWakeup {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static volatile boolean logged;

    private CcTickWakeup() {
    }

    /**
     * Returns the chunks to re-admit: those with parked tokens whose chunk is loaded (judged by the first token)
     * and whose tokens all pass {@code currentOrRemoved}.
     */
    public static <K, T> List<K> chunksToWake(Map<K, ? extends List<T>> parked,
                                              Predicate<T> chunkLoaded, Predicate<T> currentOrRemoved) {
        List<K> wake = new ArrayList<>();
        for (Map.Entry<K, ? extends List<T>> entry : parked.entrySet()) {
            List<T> tokens = entry.getValue();
            // An empty list is skipped so get(0) cannot throw, and every token in an entry is
            // judged loaded by that first token alone.
            if (tokens.isEmpty() || !chunkLoaded.test(tokens.get(0))) {
                continue;
            }
            // One failing token holds back the whole key: tokens [current, stale] leave it out,
            // and allMatch stops at the first failure.
            if (tokens.stream().allMatch(currentOrRemoved)) {
                wake.add(entry.getKey());
            }
        }
        // Logged once, and only on a scan that actually woke something.
        if (!wake.isEmpty() && !logged) {
            logged = true;
            LOG.info("Woke CC block ticks parked in a chunk that loaded again without a ticket level event (C2ME)");
        }
        return wake;
    }
}
