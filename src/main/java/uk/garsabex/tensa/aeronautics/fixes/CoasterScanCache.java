/*
 * Two-level static cache: plot, held as a weak key, then block, then result with an absolute
 * expiry tick. put stamps each entry with the current clock plus TTL_TICKS, and get checks the
 * same clock and removes stale entries when it finds them. evict drops one plot and clear drops
 * everything. All callers share this state.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.LongSupplier;

/**
 * Scan results that Sable-plot scans may reuse for a short time.
 *
 * <p>Keyed WeakHashMap → HashMap: a plot that is no longer referenced drops its whole subtree. Entries expire
 * after {@link #TTL_TICKS} ticks.</p>
 */
public final class CoasterScanCache {

    /** Results may be reused for at most this many ticks. */
    public static final long TTL_TICKS = 20L;

    /** Wall-clock time in 50 ms ticks. */
    private static final LongSupplier WALL_TICKS = () -> System.nanoTime() / 50_000_000L;

    /**
     * expiresAt is absolute on whichever clock was active at put time, so entries stored before
     * useClock are compared against the new clock.
     */
    private record Entry(Object result, long expiresAt) {
    }

    /**
     * Only the plot level is weak; the inner blocks are held strongly until expiry is noticed, the
     * plot is evicted, or the plot key is collected.
     */
    private static final Map<Object, Map<Object, Entry>> BY_PLOT = new WeakHashMap<>();

    /** Injectable for tests. */
    private static LongSupplier clock = WALL_TICKS;

    private CoasterScanCache() {
    }

    /** Test hook; restores the wall clock when passed {@code null}. */
    static void useClock(LongSupplier ticks) {
        clock = ticks == null ? WALL_TICKS : ticks;
    }

    /** Returns null for a null plot, on a miss, or on a hit past its expiry. */
    public static Object get(Object plot, Object block) {
        if (plot == null) {
            return null;
        }
        Map<Object, Entry> entries = BY_PLOT.get(plot);
        Entry entry = entries == null ? null : entries.get(block);
        if (entry == null) {
            return null;
        }
        // Example: put at tick 100 stores expiresAt 120; get at tick 119 hits, and get at tick 120
        // misses and removes the entry.
        if (clock.getAsLong() >= entry.expiresAt()) {
            // Expired entries are removed on first touch.
            entries.remove(block);
            return null;
        }
        return entry.result();
    }

    /** Ignores a null plot or result. */
    public static void put(Object plot, Object block, Object result) {
        if (plot == null || result == null) {
            return;
        }
        // Replaces any existing entry for the same block and restarts its lifetime.
        BY_PLOT.computeIfAbsent(plot, ignored -> new HashMap<>())
                .put(block, new Entry(result, clock.getAsLong() + TTL_TICKS));
    }

    public static void evict(Object plot) {
        if (plot != null) {
            BY_PLOT.remove(plot);
        }
    }

    public static void clear() {
        BY_PLOT.clear();
    }

    static int size() {
        // Also counts expired entries that no get has touched yet.
        return BY_PLOT.values().stream().mapToInt(Map::size).sum();
    }
}
