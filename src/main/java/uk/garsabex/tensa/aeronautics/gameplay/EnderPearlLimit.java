package uk.garsabex.tensa.aeronautics.gameplay;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rules for removing ender pearls beyond the 16th settled pearl of one owner within a small
 * radius.
 */
public final class EnderPearlLimit {

    /**
     * More than LIMIT settled pearls of one owner within RADIUS blocks makes the extras removable.
     */
    public static final int LIMIT = 16;
    public static final double RADIUS = 3.0;
    /** Only pearls at least this many ticks old count against the limit. */
    public static final int SETTLED_TICKS = 4 * 20 + 20;

    /** Each pearl runs the check once every this many ticks. */
    public static final int CHECK_INTERVAL = 20;

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    /** Only the first removals are logged. */
    private static final int LOG_LIMIT = 20;
    private static final AtomicInteger LOGGED = new AtomicInteger();

    private EnderPearlLimit() {}

    /** Whether a pearl of this age should run the proximity check this tick. */
    public static boolean checksNow(int tickCount, int id) {
        // Adding the id spreads pearls across the 20 ticks, so they do not all check on the same
        // tick. floorMod keeps the result non-negative even if the sum is negative. With id 7 a
        // pearl checks at ticks 113, 133, and so on.
        return tickCount >= SETTLED_TICKS && Math.floorMod(tickCount + id, CHECK_INTERVAL) == 0;
    }

    /**
     * Whether {@code self} is one of more than {@link #LIMIT} settled pearls by the same owner.
     * {@code nearby} holds the pearls around it (caller-filtered); unsettled and foreign pearls are
     * ignored, and the pearls ranked above {@code self} by age (oldest first, lowest id on ties)
     * are the ones that survive.
     */
    public static <T> boolean isExtra(T self, List<T> nearby, ToIntFunction<T> age, ToIntFunction<T> id,
                                      Function<T, ?> owner) {
        Object mine = owner.apply(self);
        List<T> settled = new ArrayList<>();
        for (T pearl : nearby) {
            if (age.applyAsInt(pearl) >= SETTLED_TICKS && Objects.equals(owner.apply(pearl), mine)) {
                settled.add(pearl);
            }
        }
        // LIMIT or fewer settled pearls never remove anything, so no sort is needed.
        if (settled.size() <= LIMIT) return false;
        settled.sort(Comparator.comparingInt(age).reversed().thenComparingInt(id));
        // indexOf gives -1 when self is unsettled or absent from nearby, so such a pearl is never
        // extra.
        int rank = settled.indexOf(self);
        return rank >= LIMIT;
    }

    public static void noteRemoved(int x, int y, int z, int nearby) {
        // The counter grows on every removal, but only the first LOG_LIMIT removals are logged.
        if (LOGGED.getAndIncrement() < LOG_LIMIT) {
            LOG.info("Removed an extra ender pearl at {} {} {}: {} settled pearls within {} blocks, limit {}",
                    x, y, z, nearby, RADIUS, LIMIT);
        }
    }

    static void clear() {
        // Restores the full log budget.
        LOGGED.set(0);
    }
}
