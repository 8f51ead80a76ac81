package uk.garsabex.tensa.aeronautics.gameplay.forced;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-player cooldown, keyed by UUID.
 */
public final class RateLimit {
    private final long intervalMillis;
    private final Map<UUID, Long> last = new ConcurrentHashMap<>();

    public RateLimit(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** Returns true and starts the cooldown when {@code player} may proceed, false while still cooling down. */
    public boolean allow(UUID player, long nowMillis) {
        Long previous = last.get(player);
        // A player's first call is always allowed. With 5000 ms, a call 4999 ms after the last
        // allowed one is refused and one at 5000 ms passes. Refused calls do not move the window.
        if (previous != null && nowMillis - previous < intervalMillis) return false;
        last.put(player, nowMillis);
        return true;
    }

    public void forget(UUID player) {
        last.remove(player);
    }
}
