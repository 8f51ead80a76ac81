/*
 * Unit tests for the map layer helpers: layer settings parsing, clamping and persistence; the
 * toggle column's hit areas; station filtering, focus and labels; and colony labels, hover timing,
 * request timing and claims opacity. Most calls are static and pure. The exceptions are
 * StationFocus, which is static state and is set here, and LayerSettings, which reads and writes
 * files in a temporary directory.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapRulesTest {

    /**
     * Builds Properties from alternating key and value arguments.
     */
    private static Properties props(String... kv) {
        Properties p = new Properties();
        for (int i = 0; i < kv.length; i += 2) p.setProperty(kv[i], kv[i + 1]);
        return p;
    }

    @Test
    void layerSettingsMergeLegacyClampAndRoundTrip(@TempDir Path dir) throws Exception {
        // The first Properties hold layer-prefixed keys and the second holds legacy, unprefixed
        // loaded-chunks keys. Prefixed keys win, so loaded_chunks opacity is 45, not 10.
        LayerSettings s = LayerSettings.parse(props("loaded_chunks.fill_opacity", "45", "a.enabled", " TRUE ",
                "b.fill_opacity", "x", "c.fill_opacity", "99", "d.fill_opacity", "-5"),
                props("enabled", "true", "fill_opacity", "10"));
        // " TRUE " still enables layer a, so booleans are trimmed and case-insensitive.
        // loaded_chunks is enabled from the legacy value.
        assertTrue(s.enabled("loaded_chunks") && s.enabled("a"));
        assertFalse(s.enabled("b"));
        // Opacity clamps to 0..60 (99 gives 60, -5 gives 0). Unparseable "x" and unknown layers
        // fall back to 20.
        assertEquals(List.of(45, 20, 60, 0, 20), List.of(s.opacity("loaded_chunks"), s.opacity("b"), s.opacity("c"),
                s.opacity("d"), s.opacity("none")));
        // setOpacity clamps too, so 70 is stored as 60.
        s.setOpacity("b", 70);
        assertEquals("60", s.toProperties().getProperty("b.fill_opacity"));
        // A key with separators and a value with escapes, a newline and edge spaces must survive
        // save and load unchanged.
        s.setText("odd key:=#!", " Mail: #1 \\ end\n");
        s.save(dir);
        LayerSettings back = LayerSettings.load(dir);
        assertEquals(s.toProperties(), back.toProperties());

        // Without the current file, load falls back to the legacy loaded-chunks file.
        Files.delete(dir.resolve(LayerSettings.FILE));
        Files.writeString(dir.resolve(LayerSettings.LEGACY_LOADED_CHUNKS), "enabled=true\nfill_opacity=35\n");
        assertEquals(35, LayerSettings.load(dir).opacity("loaded_chunks"));
        // A current file with a malformed unicode escape is ignored instead of failing the load,
        // so the legacy settings still apply.
        Files.writeString(dir.resolve(LayerSettings.FILE), "x=\\uZZZZ\n");
        assertTrue(LayerSettings.load(dir).enabled("loaded_chunks"));

        // Any nonzero scroll moves one step of 5 in its sign's direction, clamped to 0..60: 58+5
        // gives 60, 3-5 gives 0, and 0.1 still gives 25. A zero scroll leaves 20.
        assertEquals(List.of(60, 0, 25, 20), List.of(LayerSettings.stepOpacity(58, 1), LayerSettings.stepOpacity(3, -2),
                LayerSettings.stepOpacity(20, 0.1), LayerSettings.stepOpacity(20, 0)));
    }

    @Test
    void toggleColumnHitsSlotsNotGaps() {
        // Slots start at y 47 and are 17 apart, so slot 2 is at 47+34=81.
        assertEquals(81, ToggleColumn.slotY(2));
        // Hits need x in 3..35 and y in a slot's band: 47..60 is slot 0, 61 is a gap, 66 is slot
        // 1. With a count of 2, y 81 and y 46 both miss.
        assertEquals(List.of(0, 0, -1, -1, 1, -1, -1, -1), List.of(ToggleColumn.hoveredSlot(3, 47, 2),
                ToggleColumn.hoveredSlot(35, 60, 2), ToggleColumn.hoveredSlot(36, 50, 2), ToggleColumn.hoveredSlot(2, 50, 2),
                ToggleColumn.hoveredSlot(10, 66, 2), ToggleColumn.hoveredSlot(10, 61, 2), ToggleColumn.hoveredSlot(10, 81, 2),
                ToggleColumn.hoveredSlot(10, 46, 2)));
    }

    @Test
    void stationsFilterSortFocusAndLabels() {
        UUID red = UUID.randomUUID();
        StationEntry far = entry("Mail Far", 100, "o", red);
        StationEntry near = entry("mail near", -10, "o", null);
        StationEntry nether = entry("Mail B", 0, "n", red);
        StationEntry netherA = entry("MAIL A", 0, "n", red);
        List<StationEntry> all = List.of(far, entry("Depot", 0, "o", red), nether, near, netherA);
        // The query is trimmed and matched without case. Current-dimension stations come first by
        // distance from (0, 0), so near at -10 is before far at 100; the others follow by name, so
        // MAIL A is before Mail B.
        assertEquals(List.of(near, far, netherA, nether), StationFilter.apply(all, " mAIL ", null, "o", 0, 0));
        // The network filter drops near, which has no network.
        assertEquals(List.of(far, netherA, nether), StationFilter.apply(all, "mail", red, "o", 0, 0));
        // A null query applies no name filter, so all five remain.
        assertEquals(5, StationFilter.apply(all, null, null, "o", 0, 0).size());
        // Distance is measured to the block centre: far at (100, 0) is centred at (100.5, 0.5).
        assertEquals(0.0, StationFilter.distance(far, 100.5, 0.5));
        // rowName cuts to the given width with an ellipsis as the last character, and "Dock" fits
        // 4 exactly. coords gives "x y z".
        assertEquals(List.of("Harb\u2026", "Dock", "100 64 0"), List.of(StationFilter.rowName("Harbour", 5),
                StationFilter.rowName("Dock", 4), StationFilter.coords(far)));

        // Focus set at 1000 holds through 8999 and expires at 9000, an 8000 ms window.
        StationFocus.set(red, 1000);
        assertEquals(red, StationFocus.current(8999));
        assertNull(StationFocus.current(9000));
        // Station labels show from scale 2.0 upward.
        assertTrue(StationLabels.showLabels(2.0) && !StationLabels.showLabels(1.99));
    }

    private static StationEntry entry(String name, int x, String dimension, UUID network) {
        return new StationEntry(UUID.randomUUID(), name, x, 64, 0, dimension, network, 0);
    }

    @Test
    void colonyLabelsHoverScheduleAndClaimsOpacity() {
        ColonyBuilding named = new ColonyBuilding(0, 0, 0, 1, "Rome", "tavern", "Inn", 3);
        ColonyBuilding plain = new ColonyBuilding(0, 0, 0, 1, "Rome", "tavern", "", 0);
        // Text uses the custom name plus level when a name is set. Otherwise the type goes through
        // the given translator.
        assertEquals("Inn 3", ColonyBuildingLabels.text(named, String::toUpperCase));
        assertEquals("TAVERN", ColonyBuildingLabels.text(plain, String::toUpperCase));
        assertTrue(ColonyBuildingLabels.showLabels(2) && !ColonyBuildingLabels.showLabels(1.5));
        // Colours are fully opaque, even for index -1, and differ between indices.
        assertEquals(0xFFFF7373, ColonyBuildingLabels.colour(0));
        assertEquals(0xFF, ColonyBuildingLabels.colour(-1) >>> 24);
        assertFalse(ColonyBuildingLabels.colour(1) == ColonyBuildingLabels.colour(2));

        MarkerHover hover = new MarkerHover();
        // A new hover is inactive even at the lowest time, with no overflow from its starting
        // state.
        assertFalse(hover.active(Long.MIN_VALUE + 1));
        // After mark at 1000 the hover stays active for 100 ms: 1099 is active, 1100 is not.
        hover.mark(1000);
        assertTrue(hover.active(1099));
        assertFalse(hover.active(1100));

        // Both flags must be true. A last request of -1 always requests; otherwise 5500 ms must
        // pass, so 6499 waits and 6500 requests.
        assertTrue(RequestSchedule.shouldRequest(true, true, -1, 0));
        assertFalse(RequestSchedule.shouldRequest(true, true, 1000, 6499));
        assertTrue(RequestSchedule.shouldRequest(true, true, 1000, 6500));
        assertFalse(RequestSchedule.shouldRequest(false, true, -1, 0) || RequestSchedule.shouldRequest(true, false, -1, 0));

        // toXaero clamps into 1..100.
        assertEquals(List.of(1, 100, 45), List.of(ClaimsOpacity.toXaero(0), ClaimsOpacity.toXaero(150), ClaimsOpacity.toXaero(45)));
        // fromXaero rounds to the nearest 5 and clamps to 0..60: 47 gives 45, 48 gives 50, 87
        // gives 60 and 1 gives 0.
        assertEquals(List.of(60, 45, 50, 0), List.of(ClaimsOpacity.fromXaero(87), ClaimsOpacity.fromXaero(47),
                ClaimsOpacity.fromXaero(48), ClaimsOpacity.fromXaero(1)));
    }
}
