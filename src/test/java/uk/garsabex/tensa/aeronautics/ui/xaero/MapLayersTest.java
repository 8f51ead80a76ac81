/*
 * Integration tests on the world map screen with mixins applied, covering the layer toggle panel,
 * the station browser and the copy-coordinates menu entries. Each test swaps in a new Minecraft
 * client through fresh(), which also drops the cached toggle settings so they are read again from
 * the real config directory. restore deletes the settings files written there and puts the earlier
 * client back. Rendering records draw calls as strings through GuiGraphics.calls(), which the
 * tests filter to read positions and text.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.CreateClient;
import com.simibubi.create.content.trains.graph.EdgePointType;
import com.simibubi.create.content.trains.graph.TrackGraph;
import com.simibubi.create.content.trains.station.GlobalStation;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.WithMixins;
import uk.garsabex.tensa.aeronautics.mixin.ui.xaero_stations.GuiMapAccessor;
import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.ui.map.LayerSettings;
import uk.garsabex.tensa.aeronautics.ui.map.StationFocus;

import xaero.lib.client.config.ClientConfigManager;
import xaero.lib.common.config.profile.ConfigProfile;
import xaero.map.MapProcessor;
import xaero.map.WorldMap;
import xaero.map.common.config.option.WorldMapProfiledConfigOptions;
import xaero.map.element.HoveredMapElementHolder;
import xaero.map.gui.GuiMap;
import xaero.map.world.MapWorld;

@ExtendWith(WithMixins.class)
class MapLayersTest {
    /**
     * This is the real config directory, not a temporary one, so every test must delete what it
     * writes in its finally block.
     */
    private static final Path DIR = ModuleRuntime.configDir();

    /** Fresh settings (read on first use), a fresh client; the previous client is returned. */
    private static Minecraft fresh() throws Exception {
        // Reflection nulls the static settings field, so the next access reads the files again
        // instead of reusing an earlier test's values.
        Field settings = MapToggles.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, null);
        Minecraft before = Minecraft.getInstance();
        Minecraft.setInstance(new Minecraft());
        return before;
    }

    private static void restore(Minecraft before) throws Exception {
        Files.deleteIfExists(DIR.resolve(LayerSettings.FILE));
        Files.deleteIfExists(DIR.resolve(LayerSettings.LEGACY_LOADED_CHUNKS));
        // Runs again to drop settings cached during the test before the earlier client is put
        // back.
        fresh();
        Minecraft.setInstance(before);
    }

    /**
     * Renders the current screen with the mouse at (x, y) and returns the recorded draw calls.
     */
    private static List<String> render(int x, int y) {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, x, y, 0);
        return graphics.calls();
    }

    @Test
    void togglesRegisterOnceSwitchAndDialLayersAndPersist() throws Exception {
        // The legacy file is written before fresh(), so the first settings read takes enabled and
        // 35 from it.
        Files.writeString(DIR.resolve(LayerSettings.LEGACY_LOADED_CHUNKS), "enabled=true\nfill_opacity=35\n");
        Minecraft before = fresh();
        // The current Xaero profile is swapped for a throwaway one, so the claims options that the
        // toggles change do not persist; finally restores it.
        ClientConfigManager xaero = WorldMap.INSTANCE.getConfigs().getClientConfigManager();
        ConfigProfile profile = xaero.getCurrentProfile();
        ConfigProfile test = new ConfigProfile("tensa-test");
        xaero.setCurrentProfile(test);
        try {
            GuiMap map = new GuiMap(new MapProcessor(new MapWorld(Level.OVERWORLD)));
            Minecraft.getInstance().setScreen(map);
            // Setting the screen twice checks that the toggles register once: there are still five
            // panels, with fills at y 47 stepping by 17.
            Minecraft.getInstance().setScreen(map);
            // loaded chunks, claims, forced chunks, colony buildings, stations: one panel each
            assertEquals(List.of(47, 64, 81, 98, 115), render(0, 0).stream()
                    .filter(c -> c.startsWith("fill 3 ") && c.endsWith(" ff5a6068"))
                    .map(c -> Integer.parseInt(c.split(" ")[2])).toList());
            assertTrue(LoadedChunksLayer.TOGGLE.enabled());
            assertEquals(35, LoadedChunksLayer.TOGGLE.opacity());

            // Clicking slot 0 (loaded chunks) turns it off. Scrolling over it raises opacity by 5
            // to 40 and consumes the event, so the map scale stays 1.0.
            assertTrue(map.mouseClicked(10, 50, 0));
            assertTrue(map.mouseScrolled(10, 50, 0, 1));
            assertEquals(1.0, map.getScale());
            // Slot 1 at y 66 is claims: its click and scroll go to the Xaero profile. The next
            // scroll at x 100 is outside the column, so the map zooms to 1.2.
            assertTrue(map.mouseClicked(10, 66, 0));
            assertTrue(map.mouseScrolled(10, 66, 0, -1));
            map.mouseScrolled(100, 50, 0, 1);
            assertEquals(1.2, map.getScale(), 1e-9);

            // The saved file uses layer-prefixed keys.
            String saved = Files.readString(DIR.resolve(LayerSettings.FILE));
            assertTrue(saved.contains("loaded_chunks.enabled=false\nloaded_chunks.fill_opacity=40\n"), saved);
            LayerSettings read = LayerSettings.load(DIR);
            assertEquals(List.of(false, 40), List.of(read.enabled("loaded_chunks"), read.opacity("loaded_chunks")));
            // The claims toggle and opacity are written to the Xaero profile, not to
            // LayerSettings.
            assertEquals(false, test.get(WorldMapProfiledConfigOptions.OPAC_CLAIMS));
            assertEquals(40, test.get(WorldMapProfiledConfigOptions.OPAC_CLAIMS_FILL_OPACITY));
        } finally {
            xaero.setCurrentProfile(profile);
            restore(before);
        }
    }

    @Test
    void stationBrowserFiltersSortsFocusesAndCopiesCoordinates() throws Exception {
        Minecraft before = fresh();
        // A track graph registered in Create's client railway networks makes its stations visible
        // to the browser; finally removes it.
        TrackGraph graph = new TrackGraph(UUID.randomUUID());
        CreateClient.RAILWAYS.trackNetworks.put(graph.id, graph);
        Minecraft mc = Minecraft.getInstance();
        try {
            // The browser needs a player to sort by distance and to pick the current dimension.
            mc.player = new LocalPlayer(new ClientLevel(Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "Map"), null);
            GlobalStation near = station(graph, "Mail Near", 10, 4, Level.OVERWORLD);
            station(graph, "Mail Far", 100, -20, Level.OVERWORLD);
            station(graph, "Mail Nether", 1, 1, Level.NETHER);
            station(graph, "Depot", 2, 2, Level.OVERWORLD);
            GuiMap map = new GuiMap(new MapProcessor(new MapWorld(Level.OVERWORLD)));
            mc.setScreen(map);
            // y 118 falls in slot 4's band (115 onwards), the stations panel, which opens the
            // browser.
            map.mouseClicked(10, 118, 0);
            StationBrowserScreen browser = (StationBrowserScreen) mc.screen;
            // opened for the first time, with no saved search: every station is listed
            List<String> calls = render(0, 0);
            // Overworld stations come first by distance, and the nether station comes last.
            assertEquals(List.of("text 4 of 4 stations", "text Depot", "text Mail Near", "text Mail Far", "text Mail Nether"),
                    calls.stream().filter(c -> c.contains(" of ") || c.startsWith("text Mail") || c.startsWith("text Depot")).toList());

            ((EditBox) browser.children().get(0)).setValue("near");
            // Typing in the search box saves stations.search at once, without closing the browser.
            assertTrue(Files.readString(DIR.resolve(LayerSettings.FILE)).contains("stations.search=near"));
            // Two clicks on the first row return to the map, detach the camera, centre it on the
            // station and set the focus.
            browser.mouseClicked(100, 80, 0);
            browser.mouseClicked(100, 80, 0);
            assertSame(map, mc.screen);
            assertFalse(GuiMap.isCameraAttached());
            assertEquals(List.of(10.0, 4.0), List.of(map.getCameraX(), map.getCameraZ()));
            assertEquals(near.getId(), StationFocus.current(System.currentTimeMillis()));
            // ui.xaero_railway: the focused marker is labelled and a click on it opens the browser on it
            calls = render(300, 200);
            // Only the focused marker is labelled.
            assertTrue(calls.contains("text Mail Near") && !calls.contains("text Mail Far"), calls.toString());
            // Index 1 of the map's right-click menu is the copy-coordinates entry. Its text has no
            // real Y, so "~" stands in its place.
            var options = map.getRightClickOptions();
            assertEquals("Copy coordinates", options.get(1).getDisplayName().getString());
            options.get(1).onAction(map);
            assertEquals("183 ~ 164", mc.keyboardHandler.getClipboard());
            // Clicking the focused marker reopens the browser with the station's name as the
            // search.
            map.mouseClicked(214, 120, 0);
            assertEquals("Mail Near", ((EditBox) mc.screen.children().get(0)).getValue());
        } finally {
            // The camera is reattached and the static focus cleared so that later tests start
            // unfocused.
            GuiMapAccessor.tensa$setAttachedCamera(true);
            StationFocus.set(null, 0);
            CreateClient.RAILWAYS.trackNetworks.remove(graph.id);
            restore(before);
        }
    }

    @Test
    void waypointMenuCopiesItsCoordinates() {
        Minecraft before = Minecraft.getInstance();
        Minecraft.setInstance(new Minecraft());
        try {
            // A hovered waypoint's third menu entry copies its coordinates as "x y z".
            var options = new HoveredMapElementHolder("Home", 9054, 64, 1341).getRightClickOptions();
            assertTrue(options.get(2) instanceof CopyCoordinatesOption, options.toString());
            options.get(2).onAction(null);
            assertEquals("9054 64 1341", Minecraft.getInstance().keyboardHandler.getClipboard());
        } finally {
            Minecraft.setInstance(before);
        }
    }

    /**
     * Creates a station at y 64 in the given dimension and adds it to the graph as a station
     * point.
     */
    private static GlobalStation station(TrackGraph graph, String name, int x, int z, ResourceKey<Level> dimension) {
        GlobalStation station = new GlobalStation(UUID.randomUUID(), name);
        station.setBlockEntity(new BlockPos(x, 64, z), dimension);
        graph.addPoint(EdgePointType.STATION, station);
        return station;
    }
}
