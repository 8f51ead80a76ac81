/*
 * Unit tests of RomSnapshot that need no mixin loader. They cover how diff sorts keys into added,
 * removed and changed, and how romPath strips the ROM prefix.
 */
package uk.garsabex.tensa.aeronautics.cc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class RomSnapshotTest {

    @Test
    void diffSortsAddedRemovedAndChanged() {
        var before = new RomSnapshot(Map.of("a", "1", "b", "2", "z", "5", "y", "6", "k", "7"));
        var after = new RomSnapshot(Map.of("b", "3", "c", "4", "x", "5", "k", "7", "y", "0"));
        var changes = before.diff(after);
        // Changes takes added, removed, changed. Traced: c and x exist only after, a and z only
        // before, and b and y changed value, while k is equal. x and z share value 5 but have
        // different keys, so they count as an add and a remove. The lists come back sorted even
        // though Map.of has no order.
        assertEquals(new RomSnapshot.Changes(List.of("c", "x"), List.of("a", "z"), List.of("b", "y")), changes);
        // The count is 2 + 2 + 2.
        assertEquals(6, changes.count());
        assertEquals(0, after.diff(after).count());
    }

    @Test
    void romPathStripsOnlyTheRomPrefix() {
        assertEquals("apis/x.lua", RomSnapshot.romPath("computercraft:lua/rom/apis/x.lua"));
        // romPath returns null for a path outside lua/rom or in another namespace.
        assertNull(RomSnapshot.romPath("computercraft:lua/bios.lua"));
        assertNull(RomSnapshot.romPath("other:lua/rom/apis/x.lua"));
    }
}
