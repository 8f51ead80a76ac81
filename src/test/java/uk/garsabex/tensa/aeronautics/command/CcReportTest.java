/*
 * Calls the private static TensaCommands.ccReport by reflection and checks the text it builds from
 * a snapshot, a no-baseline flag, the changes and the paths CC does not serve. The snapshot always
 * has two entries, so every report starts with "2 lua files".
 */
package uk.garsabex.tensa.aeronautics.command;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import uk.garsabex.tensa.aeronautics.cc.RomSnapshot;

class CcReportTest {

    private static String report(boolean noBaseline, RomSnapshot.Changes changes, List<String> wrong) throws Exception {
        Method m = TensaCommands.class.getDeclaredMethod("ccReport", RomSnapshot.class, boolean.class,
                RomSnapshot.Changes.class, List.class);
        m.setAccessible(true);
        // The receiver is null because ccReport is static.
        return (String) m.invoke(null, new RomSnapshot(Map.of("a:1", "x", "a:2", "y")), noBaseline, changes, wrong);
    }

    @Test
    void noBaselineAndNothingChangedSayOnlyThat() throws Exception {
        var added = new RomSnapshot.Changes(List.of("a:1"), List.of(), List.of());
        // With noBaseline set, the change list is ignored even though it holds an added file.
        assertEquals("CC ROM reloaded: 2 lua files (no earlier snapshot to compare)", report(true, added, List.of()));
        var none = new RomSnapshot.Changes(List.of(), List.of(), List.of());
        assertEquals("CC ROM reloaded: 2 lua files; nothing changed since the last reload", report(false, none, List.of()));
    }

    @Test
    void listsAtMostEightNamesAndWhatCcDoesNotServe() throws Exception {
        List<String> nine = List.of("c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8", "c9");
        // Changes takes added, removed, changed. Here added is c1 to c8, removed is r, and changed
        // is all nine. The report still prints changed, added, removed in that order.
        String text = report(false, new RomSnapshot.Changes(nine.subList(0, 8), List.of("r"), nine), List.of("c2", "r"));
        // Traced: changed has 9 names, so it shows the first eight and then "...". Added has
        // exactly 8 names, so it has no ellipsis. The paths that are not served follow.
        assertTrue(text.startsWith("CC ROM reloaded: 2 lua files; changed 9: c1, c2, c3, c4, c5, c6, c7, c8, ...; "
                + "added 8: c1, c2, c3, c4, c5, c6, c7, c8; removed 1: r; CC does NOT serve: c2, r. Reboot"), text);
        // c9 appears only in the changed list, past the cap of eight.
        assertFalse(text.contains("c9"), text);
    }
}
