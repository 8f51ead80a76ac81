/*
 * Drives client-side UI features in the test host: tooltip listeners on the event bus, mod display
 * names, storage upgrade tab layout, structure name translations and the ship camera key. Each
 * test changes shared global state, such as tooltip lines, server config values, the language or
 * the Minecraft instance. It resets that state in finally so later tests start from the same
 * values.
 */
package uk.garsabex.tensa.aeronautics.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hlysine.create_power_loader.config.CPLConfigs;
import com.mojang.authlib.GameProfile;
import com.ldtteam.structurize.client.gui.WindowExtendedBuildTool;
import com.mojang.blaze3d.platform.InputConstants;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.mixinhelpers.camera.new_camera_types.SableCameraTypes;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.p3pp3rf1y.sophisticatedcore.client.gui.SettingsTabBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.Label;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ContentsFilterControl;
import net.p3pp3rf1y.sophisticatedcore.upgrades.cooking.AutoCookingUpgradeTab;
import net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper.HopperUpgradeTab;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
public class UiJobsTest {

    /**
     * Builds a stack for the item id and posts an ItemTooltipEvent on the game bus with an empty
     * starting list. It returns the lines the listeners added, as plain strings.
     */
    private static List<String> tooltip(String item) {
        ItemTooltipEvent event = new ItemTooltipEvent(new ItemStack(Items.registerItem(item)), null, new ArrayList<>());
        NeoForge.EVENT_BUS.post(event);
        return event.getToolTip().stream().map(Component::getString).toList();
    }

    @Test
    void tooltipListenersAddFileLinesAndChunkLoaderRules() throws Exception {
        // lines is a private static field, so reflection swaps in a table parsed from a small JSON
        // object; the shipped table is put back in finally.
        Field lines = Tooltips.class.getDeclaredField("lines");
        lines.setAccessible(true);
        Object shipped = lines.get(null);
        lines.set(null, Tooltips.parse(new ByteArrayInputStream(
                "{\"minecraft:stick\":[\"Pokes\",\"Twice\"]}".getBytes(StandardCharsets.UTF_8))));
        // This config object is shared server state, and the finally block resets its four flags
        // to true and station range to 2.
        CPLConfigs.Loader brass = CPLConfigs.server().brass;
        try {
            assertEquals(List.of("Pokes", "Twice"), tooltip("minecraft:stick"));
            // An item with no entry in the table gets no lines.
            assertEquals(List.of(), tooltip("minecraft:copper_block"));
            String head = "Loads chunks on this server:";
            assertEquals(List.of(head, "On the ground", "At train stations, 3 x 3 chunks", "On trains, 3 x 3 chunks",
                    "On contraptions, 3 x 3 chunks"), tooltip("create_power_loader:andesite_chunk_loader"));
            brass.enableStatic.set(false);
            brass.enableTrain.set(false);
            brass.rangeOnStation.set(3);
            // Station range 3 shows as 5 x 5 and range 2 as 3 x 3, a side of 2 × range − 1;
            // disabled modes are gathered into one "Not:" line.
            assertEquals(List.of(head, "At train stations, 5 x 5 chunks", "On contraptions, 3 x 3 chunks",
                    "Not: on the ground, on trains"), tooltip("create_power_loader:brass_chunk_loader"));
            brass.enableStation.set(false);
            brass.enableContraption.set(false);
            // With all four modes off, the heading and mode lines give way to a single line.
            assertEquals(List.of("Loads no chunks on this server"), tooltip("create_power_loader:brass_chunk_loader"));
        } finally {
            lines.set(null, shipped);
            // Fixed values are set, not the ones read before the test, so other tests must expect
            // these as the starting values.
            for (var b : List.of(brass.enableStatic, brass.enableStation, brass.enableTrain, brass.enableContraption)) b.set(true);
            brass.rangeOnStation.set(2);
        }
    }

    @Test
    void namesCaptionsAndStructurizeTranslations() {
        // ui.mod_names ran at mod construction; createcasing and kubejs are not installed and were skipped.
        assertEquals("Create: Deco", ModList.get().getModContainerById("createdeco").orElseThrow().getModInfo().getDisplayName());
        // The language is saved so the table injected below is undone even if an assertion fails.
        Language before = Language.getInstance();
        try {
            Position at = new Position(0, 0);
            // Each string is an optional caption followed by the widget's x,y, listed top to
            // bottom; each caption sits above its filter.
            assertEquals(List.of("Pulls in 3,24", "3,34", "Pushes out 3,74", "3,84"), stacked(new HopperUpgradeTab.Basic(at)));
            HopperUpgradeTab.Advanced advanced = new HopperUpgradeTab.Advanced(at);
            // The advanced tab has an extra widget at 12,74 that pushes the lower caption and
            // filter down.
            assertEquals(List.of("Pulls in 3,24", "3,34", "12,74", "Pushes out 3,96", "3,106"), stacked(advanced));
            ((ContentsFilterControl) advanced.getHideableChildren().get(0)).setSlotRows(2);
            // After two slot rows, updateControlPositions moves the following widgets down by 18:
            // 74 to 92 and 96 to 114.
            advanced.updateControlPositions();
            assertEquals(List.of("Pulls in 3,24", "3,34", "12,92", "Pushes out 3,114", "3,124"), stacked(advanced));
            AutoCookingUpgradeTab cooking = new AutoCookingUpgradeTab(at);
            // shown keeps child order, not vertical order, so the captions come after the controls
            // here.
            assertEquals(List.of("3,34", "3,96", "Ingredients 3,24", "Fuel 3,86"), shown(cooking));
            cooking.getHideableChildren().get(1).setPosition(new Position(9, 70));
            // Rendering the caption makes it follow its moved filter: Fuel was 10 above its filter
            // (86 over 96), so with the filter at 9,70 it lands at 9,60.
            cooking.getHideableChildren().get(3).render(new GuiGraphics(), 0, 0, 0);
            assertEquals(List.of("3,34", "9,70", "Ingredients 3,24", "Fuel 9,60"), shown(cooking));

            // inject replaces the whole table, and with only these two keys, "Shed" has no
            // translation and stays as it is.
            Language.inject(Map.of("tensa_aeronautics.structurize.tower", "Turm",
                    "tensa_aeronautics.structurize.small_house", "Kleines Haus"));
            // Each slash-separated segment is translated with its trailing number kept, so "Tower
            // 12" becomes "Turm 12".
            assertEquals("Kleines Haus/Turm 12/Shed 3/", new WindowExtendedBuildTool(List.of("Small House/Tower 12/Shed 3/"), "")
                    .getAlternativesList().getRows().get(0).get(1).getString());
        } finally {
            Language.inject(before);
        }
    }

    /** The tab's widgets top to bottom, after a frame let the captions follow their filters; none overlaps the next. */
    private static List<String> stacked(SettingsTabBase tab) {
        // The children are copied so that sorting by y leaves the tab's own list untouched.
        List<WidgetBase> widgets = new ArrayList<>(tab.getHideableChildren());
        // Rendering once lets captions move to their filters before any position is read.
        widgets.forEach(w -> w.render(new GuiGraphics(), 0, 0, 0));
        widgets.sort(Comparator.comparingInt(WidgetBase::getY));
        for (int i = 1; i < widgets.size(); i++) {
            // Each widget must end at or above the next one's top; the failure message shows the
            // whole tab in child order.
            assertTrue(widgets.get(i - 1).getY() + widgets.get(i - 1).getHeight() <= widgets.get(i).getY(), shown(tab).toString());
        }
        return widgets.stream().map(UiJobsTest::shown).toList();
    }

    /**
     * Lists the tab's children in child order, with no render and no overlap check.
     */
    static List<String> shown(SettingsTabBase tab) {
        return tab.getHideableChildren().stream().map(UiJobsTest::shown).toList();
    }

    private static String shown(WidgetBase w) {
        // A Label is prefixed with its text, and other widgets give only x,y.
        return (w instanceof Label l ? l.getLabelText().getString() + " " : "") + w.getX() + "," + w.getY();
    }

    @Test
    void shipCameraKeyStepsPerspectiveOnlyOnAShip() {
        // A fresh Options collects the mappings registered when the event is posted on the mod
        // bus.
        Options registered = new Options();
        TestHost.HOST.modBus.post(new RegisterKeyMappingsEvent(registered));
        KeyMapping key = Arrays.stream(registered.keyMappings)
                .filter(k -> k.getName().equals("key.tensa_aeronautics.ship_camera")).findFirst().orElseThrow();
        assertEquals(InputConstants.KEY_V, key.getDefaultKey().getValue());
        assertEquals("Ship camera", Language.getInstance().getOrDefault(key.getName()));

        // The global client instance is replaced by a test one holding a player and is restored in
        // finally.
        Minecraft before = Minecraft.getInstance();
        Minecraft mc = new Minecraft();
        Minecraft.setInstance(mc);
        mc.player = new LocalPlayer(new ClientLevel(Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "Pilot"), null);
        try {
            // The player is not on a ship, so the key leaves the camera in first person.
            assertEquals(CameraType.FIRST_PERSON, press(mc, key));
            // Putting the player on a sub-level vehicle makes one press go to the ship view and
            // the next back to first person.
            Sable.HELPER.setVehicleSubLevel(mc.player, new SubLevel() { });
            assertEquals(SableCameraTypes.SUB_LEVEL_VIEW, press(mc, key));
            assertEquals(CameraType.FIRST_PERSON, press(mc, key));
            // From the unlocked ship view, one press also returns to first person.
            mc.options.setCameraType(SableCameraTypes.SUB_LEVEL_VIEW_UNLOCKED);
            assertEquals(CameraType.FIRST_PERSON, press(mc, key));
        } finally {
            // The vehicle is cleared while mc.player is still the test player, and only then is
            // the old instance put back.
            Sable.HELPER.setVehicleSubLevel(mc.player, null);
            Minecraft.setInstance(before);
        }
    }

    private static CameraType press(Minecraft mc, KeyMapping key) {
        // The press is queued, then the client tick event is posted for mod listeners and
        // handleKeybinds runs the game's own key handling; the camera type is read after both.
        KeyMapping.click(key.getKey());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        mc.handleKeybinds();
        return mc.options.getCameraType();
    }
}
