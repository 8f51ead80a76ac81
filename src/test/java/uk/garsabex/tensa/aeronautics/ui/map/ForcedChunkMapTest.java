/*
 * Tests chunk packing, forced-chunk outline edges and the per-dimension chunk store. pack must
 * agree bit for bit with ChunkPos.asLong. ChunkOutlines.edges turns a set of packed chunks into
 * merged border segments in block coordinates. The store keeps its own copy of each list it is
 * given, up to clear.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.minecraft.world.level.ChunkPos;
import org.junit.jupiter.api.Test;

class ForcedChunkMapTest {

    @Test
    void packAgreesWithChunkPos() {
        // The int extremes check that pack, x and z lose nothing to sign extension or overflow.
        int[][] cases = {{0, 0}, {5, -3}, {-1, -1}, {-30000, 29999}, {Integer.MIN_VALUE, Integer.MAX_VALUE}};
        for (int[] c : cases) {
            long packed = ForcedChunk.pack(c[0], c[1]);
            assertEquals(ChunkPos.asLong(c[0], c[1]), packed);
            assertEquals(c[0], ForcedChunk.x(packed));
            assertEquals(c[1], ForcedChunk.z(packed));
        }
    }

    /**
     * Packs the coordinate pairs, runs ChunkOutlines.edges and returns each edge as "[x1, z1, x2,
     * z2]" in a sorted set, so edge order does not matter.
     */
    static Set<String> edges(int... xz) {
        Set<Long> chunks = new HashSet<>();
        for (int i = 0; i < xz.length; i += 2) chunks.add(ForcedChunk.pack(xz[i], xz[i + 1]));
        Set<String> out = new TreeSet<>();
        for (int[] e : ChunkOutlines.edges(chunks)) out.add(Arrays.toString(e));
        return out;
    }

    @Test
    void outlinesMergeRunsAndLeaveGapsAndHoles() {
        // A lone chunk at (-1, -1) gives four 16-block edges spanning -16 to 0.
        assertEquals(Set.of("[-16, -16, 0, -16]", "[-16, 0, 0, 0]", "[-16, -16, -16, 0]", "[0, -16, 0, 0]"), edges(-1, -1));
        // Adjacent chunks merge into 32-block top and bottom edges, and their shared side is
        // dropped.
        assertEquals(Set.of("[0, 0, 32, 0]", "[0, 16, 32, 16]", "[0, 0, 0, 16]", "[32, 0, 32, 16]"), edges(0, 0, 1, 0));
        // With a gap chunk between them, both squares keep all four of their own edges.
        assertEquals(Set.of("[0, 0, 16, 0]", "[32, 0, 48, 0]", "[0, 16, 16, 16]", "[32, 16, 48, 16]",
                "[0, 0, 0, 16]", "[16, 0, 16, 16]", "[32, 0, 32, 16]", "[48, 0, 48, 16]"), edges(0, 0, 2, 0));
        // a ring of 8 chunks: outer square plus the hole's four sides
        Set<String> ring = edges(0, 0, 1, 0, 2, 0, 0, 1, 2, 1, 0, 2, 1, 2, 2, 2);
        // The 3x3 ring keeps the hole's inner sides as well, so it has exactly 8 merged edges.
        assertEquals(8, ring.size(), ring.toString());
        assertTrue(ring.containsAll(Set.of("[0, 0, 48, 0]", "[16, 16, 32, 16]", "[16, 16, 16, 32]", "[48, 0, 48, 48]")));
    }

    @Test
    void storeKeepsACopyPerDimensionUntilCleared() {
        ForcedChunkStore<String> store = new ForcedChunkStore<>();
        ForcedChunk a = new ForcedChunk(1, ForcedChunk.Source.SPAWN, "", null);
        List<ForcedChunk> given = new ArrayList<>(List.of(a));
        // accept copies the list: adding to given afterwards leaves the stored list at one entry.
        store.accept("overworld", given);
        given.add(a);
        assertEquals(List.of(a), store.select("overworld"));
        // A dimension never given selects an empty list, not null.
        assertEquals(List.of(), store.select("nether"));
        store.accept("overworld", List.of());
        store.accept("nether", List.of(a));
        // The snapshot taken before clear still holds both dimensions afterwards, and an empty
        // list stays as its own key.
        Map<String, List<ForcedChunk>> snapshot = store.snapshot();
        store.clear();
        assertEquals(Map.of("overworld", List.of(), "nether", List.of(a)), snapshot);
        assertEquals(List.of(), store.select("nether"));
    }
}
