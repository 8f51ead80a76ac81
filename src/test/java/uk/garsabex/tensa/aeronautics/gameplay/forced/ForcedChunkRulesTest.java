/*
 * Checks the small rules behind the forced-chunk map: the binary codec, duplicate removal and
 * capping in prepare, which chunks plain players may see, the per-player rate limit, and the
 * ticket filter. All inputs are built directly, with no server involved.
 */
package uk.garsabex.tensa.aeronautics.gameplay.forced;

import static org.junit.jupiter.api.Assertions.*;
import static uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk.Source.*;

import java.io.*;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;

class ForcedChunkRulesTest {
    /**
     * ME and MATE stand for a team pair, and STRANGER shares nothing with them. Random ids keep
     * them distinct.
     */
    static final UUID ME = UUID.randomUUID(), MATE = UUID.randomUUID(), STRANGER = UUID.randomUUID();

    static List<ForcedChunk> read(byte[] frame) throws IOException {
        return ForcedChunkCodec.read(new DataInputStream(new ByteArrayInputStream(frame)));
    }

    @Test
    void codecRoundTripAndItsTwoErrors() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip turns a null owner name into "" and keeps a null UUID as null. The
        // extreme packed position Long.MIN_VALUE survives unchanged.
        ForcedChunkCodec.write(new DataOutputStream(bytes), List.of(
                new ForcedChunk(ForcedChunk.pack(-3, 7), OPAC, "Ünï", MATE),
                new ForcedChunk(Long.MIN_VALUE, OTHER, null, null)));
        assertEquals(List.of(new ForcedChunk(ForcedChunk.pack(-3, 7), OPAC, "Ünï", MATE),
                new ForcedChunk(Long.MIN_VALUE, OTHER, "", null)), read(bytes.toByteArray()));

        // A count of -1 is rejected.
        assertThrows(IOException.class, () -> read(new byte[]{-1, -1, -1, -1}));
        // A big-endian count of 65537 with no chunk bytes after it must also raise IOException.
        assertThrows(IOException.class, () -> read(new byte[]{0, 1, 0, 1}));
        // one chunk with source byte 5, one past the last
        assertThrows(IOException.class, () -> read(new byte[]{0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0}));
    }

    @Test
    void prepareDropsDuplicatesBeforeTheCap() {
        ForcedChunk a = new ForcedChunk(1, SPAWN, "", null), b = new ForcedChunk(1, OTHER, "x", null),
                c = new ForcedChunk(2, COLONY, "c", null);
        // Duplicates are removed before the cap is applied. From a, a, b, a, c with a cap of 2 the
        // result is a then b. With a large cap all three distinct entries are kept in first-seen
        // order.
        assertEquals(List.of(a, b), ForcedChunksServer.prepare(List.of(a, a, b, a, c), 2));
        assertEquals(List.of(a, b, c), ForcedChunksServer.prepare(List.of(a, b, a, c), 8000));
    }

    @Test
    void filterForShowsPlainPlayersOnlyTheirShare() {
        List<ForcedChunk> all = List.of(new ForcedChunk(1, SPAWN, "", null), new ForcedChunk(2, COLONY, "c", null),
                new ForcedChunk(3, OPAC, "me", ME), new ForcedChunk(4, OPAC, "mate", MATE),
                new ForcedChunk(5, OPAC, "s", STRANGER), new ForcedChunk(6, OPAC, "", null),
                new ForcedChunk(7, FORCELOAD, "", null), new ForcedChunk(8, OTHER, "t", null));
        // Without the admin flag, ME sees SPAWN, COLONY, its own OPAC chunk and MATE's, but not a
        // stranger's, an ownerless OPAC, FORCELOAD or OTHER. An empty mate set also drops MATE's
        // chunk. The admin flag shows everything.
        assertEquals(all.subList(0, 4), ForcedChunksServer.filterFor(all, ME, Set.of(MATE), false));
        assertEquals(all.subList(0, 3), ForcedChunksServer.filterFor(all, ME, Set.of(), false));
        assertEquals(all, ForcedChunksServer.filterFor(all, ME, Set.of(), true));
    }

    @Test
    void rateLimitAllowsOncePerIntervalPerPlayer() {
        // The interval is 5000. ME is allowed at 1000 and refused at 5999, 4999 later. ME is
        // allowed again at 6000, because the refusal did not move the window. forget clears ME so
        // an immediate retry passes.
        RateLimit limit = new RateLimit(5000);
        assertTrue(limit.allow(ME, 1000));
        assertTrue(limit.allow(MATE, 1001));
        assertFalse(limit.allow(ME, 5999));
        assertTrue(limit.allow(ME, 6000), "refusals keep the window");
        assertFalse(limit.allow(ME, 6001));
        limit.forget(ME);
        assertTrue(limit.allow(ME, 6002));
    }

    @Test
    void ticketFilterShowsPermanentForeignTicketsAtLoadingLevels() {
        // Foreign ticket types are shown at levels 0 and -1. "portal" is not shown at 300, and the
        // listed types are hidden at level 0.
        assertTrue(TicketFilter.shown("sable:ship", 0) && TicketFilter.shown("opac", -1));
        assertFalse(TicketFilter.shown("portal", 300));
        for (String t : List.of("start", "forced", "player", "neoforge:block", "neoforge:entity_ticking"))
            assertFalse(TicketFilter.shown(t, 0), t);
        // Levels 22 and 33 count as loaded and 34 does not.
        assertTrue(TicketFilter.loaded(33) && TicketFilter.loaded(22));
        assertFalse(TicketFilter.loaded(34));
    }
}
