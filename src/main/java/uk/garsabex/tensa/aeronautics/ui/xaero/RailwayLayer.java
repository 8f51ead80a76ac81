/*
 * Draws Create's train map and this mod's station markers over the Xaero world map, and turns
 * clicks on markers into the station browser. render runs every frame. When Create's overlay
 * setting is on and the xaerotrainmap add-on is absent, it moves the pose into block space and
 * lets TrainMapManager draw and pick. renderStations then draws markers in screen space and
 * reports the hovered one, and at most one tooltip is chosen at the end. click repeats the same
 * block-to-screen conversion through XaeroUi.guiScale and LoadedChunksArea.toScreen, so its hit
 * tests line up with what was drawn. All state is static and fixed when the class loads.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.compat.trainmap.TrainMapManager;
import com.simibubi.create.foundation.gui.RemovedGuiUtils;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import uk.garsabex.tensa.aeronautics.mixin.ui.xaero_railway.XaeroTrainMapAccessor;
import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.ui.LoadedChunksArea;
import uk.garsabex.tensa.aeronautics.ui.map.StationEntry;
import uk.garsabex.tensa.aeronautics.ui.map.StationFocus;
import uk.garsabex.tensa.aeronautics.ui.map.StationLabels;

import xaero.map.gui.GuiMap;

/**
 * Create train map layer and station markers for the Xaero World Map. Reuses Create's
 * TrainMapManager rather than reimplementing it. When the xaerotrainmap add-on is loaded, its
 * own train layer is used and only the station markers are drawn here.
 */
public final class RailwayLayer {
    /** Top-left corner of Create's map toggle widget. */
    private static final int WIDGET_X = 3;
    /**
     * Passed with WIDGET_X to both renderToggleWidget and isToggleWidgetHovered, so the drawn
     * widget and its hover test share one position.
     */
    private static final int WIDGET_Y = 30;
    /**
     * Half-size in GUI pixels of the square hit box around a marker centre, used for both hovering
     * and clicking. A cursor within 4 pixels on each axis counts, which gives a 9 by 9 pixel
     * target.
     */
    private static final int MARKER_HIT = 4;

    private RailwayLayer() {}

    /** Yields to the xaerotrainmap add-on's own train layer to avoid a duplicate overlay. */
    private static final boolean ADDON =
            ModList.get().isLoaded("xaerotrainmap");

    /** Create's train map overlay setting; gates both rendering and clicks. */
    private static boolean enabled() {
        return AllConfigs.client().showTrainMapOverlay.get();
    }

    /** Whether the station browser module is active. */
    private static final boolean STATIONS = ModuleRuntime.active("ui.xaero_stations");

    /**
     * mapScale is in screen pixels per block, and mouseBlockX/Z is the block under the cursor,
     * used only for Create's picking. A null mapKey draws nothing.
     */
    public static void render(GuiMap screen, GuiGraphics graphics, int mouseX, int mouseY,
                              double mapScale, double cameraX, double cameraZ,
                              int mouseBlockX, int mouseBlockZ, ResourceKey<Level> mapKey) {
        if (mapKey == null) {
            return;
        }
        String mapDimension = mapKey.location().toString();
        // Hiding the UI suppresses only the toggle widget and tooltips; the train layer and the
        // markers are still drawn.
        boolean hidden = XaeroUi.hiddenUI();
        boolean on = enabled();

        // Create's train map is drawn here only when the add-on is absent.
        List<FormattedText> tooltip = null;
        if (on && !ADDON) {
            // Set before renderAndPick, the call that draws the train map for this view.
            XaeroTrainMapAccessor.tensa$setRenderedDimension(mapKey);
            Window window = Minecraft.getInstance().getWindow();
            // Ratio of physical to GUI-scaled width. For example, a 1920-pixel window at GUI scale
            // 2 has a scaled width of 960, so guiScale is 2.0, and a mapScale of 4 becomes a
            // renderMapScale of 2 GUI pixels per block.
            double guiScale = (double) window.getScreenWidth() / window.getGuiScaledWidth();
            // Convert the map scale from screen pixels to GUI-scaled pixels for Create's renderer.
            double renderMapScale = mapScale / guiScale;

            PoseStack pose = graphics.pose();
            pose.pushPose();
            // The order matters: move the origin to the screen centre, scale blocks to pixels,
            // then shift by the camera so the camera's block lands at the centre. popPose later
            // restores the pose before the station markers are drawn.
            pose.translate(screen.width / 2F, screen.height / 2F, 0);
            pose.scale((float) renderMapScale, (float) renderMapScale, 1f);
            pose.translate(-cameraX, -cameraZ, 0);

            // The visible area in block coordinates.
            Rect2i bounds = new Rect2i(Mth.floor(((-screen.width / 2F) / renderMapScale) + cameraX),
                    Mth.floor(((-screen.height / 2F) / renderMapScale) + cameraZ),
                    Mth.floor(screen.width / renderMapScale), Mth.floor(screen.height / renderMapScale));

            // Holds the tooltip for whatever train item is under mouseBlockX/Z, or null. It is
            // shown last, and only if neither the toggle widget nor a station is hovered.
            tooltip = TrainMapManager.renderAndPick(graphics, mouseBlockX, mouseBlockZ, false, bounds);
            pose.popPose();
        }

        // on decides whether every marker is drawn or only the focused one.
        StationEntry hovered = renderStations(graphics, screen.width, screen.height, mouseX, mouseY,
                mapScale, cameraX, cameraZ, mapDimension, on);

        if (hidden) {
            return;
        }
        // With the add-on present, only the bare station name is shown as a tooltip; the toggle
        // widget and Create's train tooltip are left out.
        if (ADDON) {
            if (hovered != null) {
                RemovedGuiUtils.drawHoveringText(graphics, List.of(Component.literal(hovered.name())),
                        mouseX, mouseY, screen.width, screen.height, 256, Minecraft.getInstance().font);
            }
            return;
        }
        TrainMapManager.renderToggleWidget(graphics, WIDGET_X, WIDGET_Y);
        Font font = Minecraft.getInstance().font;
        graphics.pose().pushPose();
        // Tooltips go above the map tiles and station markers.
        graphics.pose().translate(0, 0, 500);
        // The toggle widget's tooltip beats a hovered station, which beats a train tooltip, so at
        // most one tooltip is drawn.
        if (TrainMapManager.isToggleWidgetHovered(mouseX, mouseY, WIDGET_X, WIDGET_Y)) {
            RemovedGuiUtils.drawHoveringText(graphics,
                    List.of(Component.translatable("create.train_map.toggle")), mouseX, mouseY + 20,
                    screen.width, screen.height, 256, font);
        } else if (hovered != null) {
            // An unnamed station shows a dash. The grey second line is the click hint only when
            // the station browser module is active, because click ignores markers otherwise.
            List<Component> lines = List.of(
                    Component.literal(hovered.name().isEmpty() ? "—" : hovered.name()),
                    Component.translatable(STATIONS
                            ? "tensa_aeronautics.xaero.railway.station_click"
                            : "tensa_aeronautics.xaero.stations")
                            .withStyle(ChatFormatting.GRAY));
            RemovedGuiUtils.drawHoveringText(graphics, lines, mouseX, mouseY,
                    screen.width, screen.height, 256, font);
        } else if (tooltip != null) {
            RemovedGuiUtils.drawHoveringText(graphics, tooltip, mouseX, mouseY,
                    screen.width, screen.height, 256, font);
        }
        graphics.pose().popPose();
    }

    /**
     * Draws station markers (all of them, or only the focused one when the overlay is off) and
     * returns the hovered station, if any.
     */
    private static StationEntry renderStations(GuiGraphics graphics, int width, int height,
                                               int mouseX, int mouseY, double mapScale,
                                               double cameraX, double cameraZ,
                                               String mapDimension, boolean all) {
        long now = System.currentTimeMillis();
        UUID focus = StationFocus.current(now);
        // The current time is passed in so StationFocus judges the focus against it. With the
        // overlay off and no focus there is nothing to draw.
        if (!all && focus == null) {
            return null;
        }
        // The same scale conversion that click uses, so drawn positions and hit tests agree.
        double guiScale = XaeroUi.guiScale(mapScale);
        boolean labels = StationLabels.showLabels(mapScale);
        Font font = Minecraft.getInstance().font;
        StationEntry hovered = null;
        PoseStack pose = graphics.pose();
        pose.pushPose();
                // Draw the markers above the map tiles.
                pose.translate(0, 0, 350);
        for (StationEntry station : StationIndex.forDimension(mapDimension)) {
            boolean isFocus = station.id().equals(focus);
            if (!all && !isFocus) continue;
            // Adding 0.5 aims at the centre of the station's block rather than its corner.
            int x = (int) Math.round(LoadedChunksArea.toScreen(station.x() + 0.5, cameraX, width, guiScale));
            int y = (int) Math.round(LoadedChunksArea.toScreen(station.z() + 0.5, cameraZ, height, guiScale));
            // Markers whose centre lies more than 40 pixels beyond the sides or 20 beyond the top
            // or bottom are skipped. Within that margin, a marker just off screen can still draw
            // its visible part or label.
            if (x < -40 || x > width + 40 || y < -20 || y > height + 20) continue;

            // The network colour is 24-bit RGB; OR-ing in the top byte makes it fully opaque ARGB.
            int fill = 0xFF000000 | station.networkColour();
            if (isFocus) {
                // The fly-to "ping": a pulsing ring around the focused station.
                int phase = (int) ((System.currentTimeMillis() / 120) % 4);
                graphics.renderOutline(x - 5 - phase, y - 5 - phase, 11 + phase * 2, 11 + phase * 2, 0xFFFFFFFF);
            }
            // A dark outline keeps the marker legible over train lines of any colour.
            graphics.fill(x - 1, y - 2, x + 2, y + 3, 0xFF000000);
            graphics.fill(x - 2, y - 1, x + 3, y + 2, 0xFF000000);
            // The coloured 1x3 and 3x1 bars form a small plus inside the black 3x5 and 5x3 plus
            // drawn just before it, leaving a one-pixel dark border.
            graphics.fill(x, y - 1, x + 1, y + 2, fill);
            graphics.fill(x - 1, y, x + 2, y + 1, fill);

            // A label appears when StationLabels allows it at this scale, and always for the
            // focused station; an empty name is never drawn.
            if ((labels || isFocus) && !station.name().isEmpty()) {
                graphics.drawCenteredString(font, station.name(), x, y - 12, 0xFFFFFFFF);
            }
            // Hover is tracked only when every marker is drawn. A later station overwrites an
            // earlier one, so the last match in index order is returned.
            if (all && Math.abs(mouseX - x) <= MARKER_HIT && Math.abs(mouseY - y) <= MARKER_HIT) {
                hovered = station;
            }
        }
        pose.popPose();
        return hovered;
    }

    /**
     * Opens the station browser when a station was clicked. The click is consumed on a hit
     * so it cannot also grab the tile underneath.
     */
    public static boolean click(GuiMap screen, double mouseX, double mouseY, int button,
                                double mapScale, double cameraX, double cameraZ,
                                ResourceKey<Level> mapKey) {
        // Only left clicks count, and only when the overlay is on, the UI is shown and the browser
        // module is active. Returning false leaves the click to the map.
        if (button != 0 || mapKey == null || !enabled() || XaeroUi.hiddenUI() || !STATIONS) {
            return false;
        }
        String mapDimension = mapKey.location().toString();
        double guiScale = XaeroUi.guiScale(mapScale);
        // There is no off-screen culling here; the first station in index order within MARKER_HIT
        // on both axes is opened.
        for (StationEntry station : StationIndex.forDimension(mapDimension)) {
            double x = LoadedChunksArea.toScreen(station.x() + 0.5, cameraX, screen.width, guiScale);
            double y = LoadedChunksArea.toScreen(station.z() + 0.5, cameraZ, screen.height, guiScale);
            if (Math.abs(mouseX - x) <= MARKER_HIT && Math.abs(mouseY - y) <= MARKER_HIT) {
                // The map screen is handed over so the browser can return to it.
                Minecraft.getInstance().setScreen(new StationBrowserScreen(screen, station));
                return true;
            }
        }
        return false;
    }
}
