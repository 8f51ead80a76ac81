package uk.garsabex.tensa.aeronautics.gameplay.forced;

import java.util.Set;

/**
 * Decides which chunk tickets are shown as chunk loaders and which ticket levels keep a chunk loaded.
 */
public final class TicketFilter {
    /** Highest ticket level that still keeps a chunk fully loaded. */
    private static final int FULL = 33;

    /** Ticket types that are not shown by this filter. */
    private static final Set<String> READ_ELSEWHERE = Set.of(
        "start", "forced", "player", "c2me_notickvd",
        "neoforge:block", "neoforge:block_ticking",
        "neoforge:entity", "neoforge:entity_ticking"
    );

    private TicketFilter() {}

    /**
     * Whether this ticket should be displayed as a chunkload: it must never expire and its type must not
     * be one of the types listed above.
     */
    public static boolean shown(String type, long timeout) {
        // Zero and negative timeouts both count as never expiring. Types are matched as exact
        // strings, so any name not in the set is shown.
        return timeout <= 0L && !READ_ELSEWHERE.contains(type);
    }

    /**
     * Whether a ticket at this level keeps a chunk at least loaded, regardless of its type.
     */
    public static boolean loaded(int level) {
        // Lower ticket levels are stronger, so 33 and every level below it count as loaded and 34
        // does not.
        return level <= FULL;
    }
}
