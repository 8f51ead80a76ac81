package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class OtherFixesTest {
    @Test
    void ccWakesLoadedChunksWhoseTokensAreAllCurrent() {
        Map<String, List<String>> parked = new LinkedHashMap<>();
        parked.put("a", List.of("t", "t"));
        parked.put("stale", List.of("t", "old"));
        parked.put("unloaded", List.of("unloaded"));
        parked.put("empty", List.of());
        parked.put("firstDecides", List.of("t", "unloaded"));
        assertEquals(List.of("a", "firstDecides"),
                CcTickWakeup.chunksToWake(parked, t -> !t.equals("unloaded"), t -> !t.equals("old")));
    }

    @Test
    void broadcastUsesTheLoadedChunkElseTheTickingOne() {
        Function<String, String> ticking = h -> "ticking", none = h -> null;
        assertEquals("loaded", LoadedChunkBroadcast.chunkToBroadcast("h", h -> "loaded", ticking));
        assertEquals("loaded", LoadedChunkBroadcast.chunkToBroadcast("h", h -> "loaded", none));
        assertEquals("ticking", LoadedChunkBroadcast.chunkToBroadcast("h", none, ticking));
    }
}
