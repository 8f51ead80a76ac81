/*
 * Unit tests that pin the pure rule helpers behind the UI changes: tooltip JSON parsing,
 * power-loader plans, perspective cycling, loaded-chunk geometry and colours, coordinate clipboard
 * text and structure name lookup. Each test calls static helpers directly with small literal
 * inputs, so no game state is shared between tests. The last test builds Sophisticated Storage
 * hopper tabs without mixins applied and checks that they keep their own control positions.
 */
package uk.garsabex.tensa.aeronautics.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper.HopperUpgradeTab;

import org.junit.jupiter.api.Test;

import uk.garsabex.tensa.aeronautics.ui.PowerLoaderRules.Entry;
import uk.garsabex.tensa.aeronautics.ui.PowerLoaderRules.Mode;

class UiRulesTest {

    /**
     * Encodes the JSON text as UTF-8 bytes so the tests reach Tooltips.parse through the same
     * stream entry point that the bundled resource uses.
     */
    private static Map<String, List<String>> parse(String json) {
        return Tooltips.parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void tooltipFileParsesInOrderAndRejectsOtherShapes() {
        // Keys come back in file order ("b:z" before "a:y"), so the result keeps insertion order,
        // and an empty array still produces a key.
        assertEquals(List.of("b:z", "a:y"), List.copyOf(parse("{\"b:z\":[\"1\"],\"a:y\":[]}").keySet()));
        // Non-ASCII text survives because the bytes were written as UTF-8 and read back the same
        // way.
        assertEquals(List.of("Ä 1", "2"), parse("{\"a:b\":[\"Ä 1\",\"2\"]}").get("a:b"));
        // A value that is a plain string instead of an array, or a top-level array, makes parse
        // throw IllegalStateException instead of being skipped.
        assertThrows(IllegalStateException.class, () -> parse("{\"a:b\":\"line\"}"));
        assertThrows(IllegalStateException.class, () -> parse("[]"));
        // The bundled tooltips resource parses to an empty map.
        assertEquals(Map.of(), Tooltips.parse(Tooltips.class.getResourceAsStream("/tensa_aeronautics/tooltips.json")));
    }

    @Test
    void powerLoaderPlanKeepsOrderSidesAndOffModes() {
        // Two of the modes are switched on here: plan.on() lists them as entries with their
        // numbers, and plan.off() names the rest.
        PowerLoaderRules.Plan plan = PowerLoaderRules.plan(new PowerLoaderRules.Settings(true, false, 3, true, 1, false, 2));
        assertEquals(List.of(new Entry(Mode.STATIC, 0), new Entry(Mode.TRAIN, 1)), plan.on());
        assertEquals(List.of(Mode.STATION, Mode.CONTRAPTION), plan.off());
        assertFalse(plan.disabled());
        // With every flag false the plan reports disabled, and off equals Mode.values(), so off
        // follows the enum's declaration order.
        PowerLoaderRules.Plan none = PowerLoaderRules.plan(new PowerLoaderRules.Settings(false, false, 3, false, 3, false, 3));
        assertTrue(none.disabled());
        assertEquals(List.of(Mode.values()), none.off());
        // For CONTRAPTION, id() gives the lower-case string.
        assertEquals("contraption", Mode.CONTRAPTION.id());
    }

    @Test
    void perspectiveStepsCountPressesWithinTheLimit() {
        // The cycle compares strings by reference, which works because string literals are
        // interned; any other input maps to "a", so "z" can never be reached.
        UnaryOperator<String> cycle = s -> s == "a" ? "b" : s == "b" ? "c" : "a";
        // A start equal to the target needs zero presses, whatever the limit.
        assertEquals(0, PerspectiveSteps.pressesTo("a", "a", cycle, 8));
        // a→b→c takes exactly two presses, so a limit of 2 succeeds while a limit of 1 returns -1.
        assertEquals(2, PerspectiveSteps.pressesTo("a", "c", cycle, 2));
        assertEquals(-1, PerspectiveSteps.pressesTo("a", "c", cycle, 1));
        // An unreachable target returns -1 once the press limit runs out, instead of looping
        // forever.
        assertEquals(-1, PerspectiveSteps.pressesTo("a", "z", cycle, 8));
    }

    @Test
    void loadedChunksGeometry() {
        // chunk floors the block coordinate divided by 16: -0.5 gives -1, -17 gives -2 (floor of
        // -1.06), 15.9 gives 0 and 16 gives 1.
        assertEquals(List.of(-1, -2, 0, 1), List.of(LoadedChunksArea.chunk(-0.5), LoadedChunksArea.chunk(-17),
                LoadedChunksArea.chunk(15.9), LoadedChunksArea.chunk(16)));
        // With chunk (2, -1) and radius 1, the bounds are min x (2-1)*16=16, min z (-1-1)*16=-32,
        // then exclusive max x (2+1+1)*16=64 and max z (-1+1+1)*16=16.
        assertArrayEquals(new int[]{16, -32, 64, 16}, LoadedChunksArea.blockBounds(2, -1, 1));
        assertEquals(70.0, LoadedChunksArea.toScreen(10, 0, 100, 2));
        // The span 0..9 is cut into dashes of 4 with gaps of 2, and the last dash is clipped to
        // end at 9.
        assertEquals("[0, 4][6, 9]", LoadedChunksArea.dashes(9, 0, 4, 2).stream()
                .map(java.util.Arrays::toString).reduce("", String::concat));
        // A span whose start equals its end yields no dashes.
        assertTrue(LoadedChunksArea.dashes(5, 5, 4, 2).isEmpty());
        // The ticking contour shows for 5 of 8, but not for all 8 or for none.
        assertTrue(LoadedChunksArea.showsTickingContour(8, 5));
        assertFalse(LoadedChunksArea.showsTickingContour(8, 8) || LoadedChunksArea.showsTickingContour(8, 0));
        // fillColour turns an opacity percent into the alpha byte and keeps the low 24 bits. 50
        // gives 0x80 and 100 gives 0xFF.
        assertEquals(0x803C8CFF, LoadedChunksArea.fillColour(50));
        assertEquals(0xFF3C8CFF, LoadedChunksArea.fillColour(100));
        // The two-argument form replaces the alpha of the given colour, so 0 clears it while the
        // low 24 bits stay.
        assertEquals(0x00123456, LoadedChunksArea.fillColour(0, 0xFF123456));
    }

    @Test
    void coordinatesInCommandOrder() {
        // Labelled X, Y, Z values are rewritten as plain "x y z" in command order, and surrounding
        // spaces are trimmed.
        assertEquals("10 64 -5", XaeroCoordinates.clipboardText("X: 10, Y: 64, Z: -5"));
        assertEquals("1 ~ 2", XaeroCoordinates.clipboardText(" X: 1, Y: ~, Z: 2 "));
        // A missing Y becomes "~", but a missing Z yields null.
        assertEquals("1 ~ -2", XaeroCoordinates.clipboardText("X: 1, Z: -2"));
        assertNull(XaeroCoordinates.clipboardText("X: 1, Y: 2"));
        // coordinatesLine returns the index of the first line that carries coordinates (1 here,
        // not 2), or -1 when there is none.
        assertEquals(1, XaeroCoordinates.coordinatesLine(List.of("Teleport", "X: 1, Z: 2", "X: 3, Z: 4")));
        assertEquals(-1, XaeroCoordinates.coordinatesLine(List.of("Teleport")));
    }

    @Test
    void structurizeLookupRules() {
        Map<String, String> keys = Map.of("tensa_aeronautics.structurize.tower", "Turm");
        // The leading letters are looked up under the "tensa_aeronautics.structurize." prefix and
        // the rest is appended after a space, so "tower3/12/ /x" becomes "Turm 3/12/ /x". An empty
        // name stays empty.
        assertEquals("Turm 3/12/ /x", StructurizeNames.translate("tower3/12/ /x", keys::get));
        assertEquals("", StructurizeNames.translate("", keys::get));
    }

    /** Here, outside the stand-in loader, no mixin applies: the hopper tabs keep Sophisticated's layout. */
    @Test
    void hopperTabsWithTheModuleOffKeepTheirOwnLayout() {
        // UiJobsTest.shown lists visible control positions as "x,y"; Advanced needs
        // updateControlPositions before its controls reach these places.
        assertEquals(List.of("3,24", "3,64"), UiJobsTest.shown(new HopperUpgradeTab.Basic(new Position(0, 0))));
        HopperUpgradeTab.Advanced advanced = new HopperUpgradeTab.Advanced(new Position(0, 0));
        advanced.updateControlPositions();
        assertEquals(List.of("3,24", "12,64", "3,86"), UiJobsTest.shown(advanced));
    }
}
