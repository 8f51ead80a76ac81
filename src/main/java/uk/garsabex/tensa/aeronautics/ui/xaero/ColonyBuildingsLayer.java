/*
 * Keeps a per-dimension cache of colony buildings received from the server and draws them over the
 * world map. render is the entry point. It returns early when there is no dimension, the layer is
 * off or there is no player. Otherwise it lets requestIfDue send a request when RequestSchedule
 * allows, then draws whatever the cache holds for that dimension. accept replaces the list for a
 * response's dimension, and onLoggingOut empties the cache and resets the request timing. The
 * cache is guarded by synchronizing on SERVER, while lastSent and lastDimension are plain static
 * fields.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import uk.garsabex.tensa.aeronautics.gameplay.colony.ColonyBuildingsPayloads;
import uk.garsabex.tensa.aeronautics.ui.LoadedChunksArea;
import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuilding;
import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuildingLabels;
import uk.garsabex.tensa.aeronautics.ui.map.MarkerHover;
import uk.garsabex.tensa.aeronautics.ui.map.RequestSchedule;
import uk.garsabex.tensa.aeronautics.ui.map.ToggleColumn;

/**
 * Draws the colonies' buildings, as sent by the server: each one as a marker, coloured by the colony that owns it.
 * Labels are shown or hidden depending on the map's zoom; hovering a marker shows its name, colony and position.
 */
public final class ColonyBuildingsLayer {

    /**
     * Serves both as the toggle's id and as the key under which its on/off state is stored in the
     * MapToggles settings.
     */
    public static final String ID = "colony_buildings";

    /** How far from a dot the cursor still counts as pointing at it. */
    private static final int MARKER_HIT = 4;

    /**
     * The buildings for each dimension as last received; each stored list comes from List.copyOf,
     * so it is unmodifiable.
     */
    private static final Map<ResourceKey<Level>, List<ColonyBuilding>> SERVER = new HashMap<>();

    /**
     * Epoch milliseconds of the last request, passed to RequestSchedule; it is reset to -1 when
     * the dimension changes and on logout.
     */
    private static long lastSent = -1L;
    private static ResourceKey<Level> lastDimension;

    private ColonyBuildingsLayer() {
    }

    /**
     * Unlike ClaimsToggle, this toggle keeps its state in this mod's own MapToggles settings, and
     * toggle saves them straight away.
     */
    public static final MapToggle TOGGLE = new MapToggle() {
        @Override
        public String id() {
            return ID;
        }

        @Override
        public int order() {
            return 35;
        }

        @Override
        public boolean enabled() {
            return MapToggles.settings().enabled(ID);
        }

        @Override
        public void toggle() {
            MapToggles.settings().setEnabled(ID, !enabled());
            MapToggles.save();
        }

        /* This layer has no opacity setting. */
        @Override
        public int opacity() {
            return -1;
        }

        @Override
        public void setOpacity(int percent) {
        }

        @Override
        public void renderIcon(GuiGraphics graphics, int x, int y) {
            // Rows 0 to 3 widen by one pixel on each side, from 1 to 7 pixels wide, forming a roof
            // above the wall that starts at y+4.
            for (int i = 0; i < 4; i++) {
                graphics.fill(x + 4 - i, y + i, x + 5 + i, y + i + 1, 0xFFC0603A);
            }
            graphics.fill(x + 1, y + 4, x + 8, y + 9, 0xFFE8D2A0);
            graphics.fill(x + 4, y + 6, x + 5, y + 9, 0xFF6A4020);
        }

        @Override
        public List<Component> tooltip() {
            return List.of(
                    Component.translatable("tensa_aeronautics.xaero.colony_buildings"),
                    Component.translatable("tensa_aeronautics.xaero.colony_buildings.hint").withStyle(ChatFormatting.GRAY)
            );
        }
    };

    /** A response from the server, for the dimension it was asked about. */
    public static void accept(ColonyBuildingsPayloads.Response response) {
        synchronized (SERVER) {
            // A response replaces the dimension's list rather than merging into it, so buildings
            // missing from the newest response disappear.
            SERVER.put(ResourceKey.create(Registries.DIMENSION, response.dimension()), List.copyOf(response.buildings()));
        }
    }

    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        synchronized (SERVER) {
            // Clearing at logout stops one server's buildings from showing after joining another.
            SERVER.clear();
        }
        lastSent = -1L;
        lastDimension = null;
    }

    private static List<ColonyBuilding> shown(ResourceKey<Level> dimension) {
        synchronized (SERVER) {
            // A dimension with no response yet yields an empty list, which render treats as
            // nothing to draw.
            return SERVER.getOrDefault(dimension, List.of());
        }
    }

    private static void requestIfDue(ResourceKey<Level> mapDimension) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // Switching dimension resets lastSent, so the new dimension is requested at once instead
        // of waiting out the interval left from the old one.
        if (!mapDimension.equals(lastDimension)) {
            lastDimension = mapDimension;
            lastSent = -1L;
        }

        long now = System.currentTimeMillis();
        // channel is false when there is no connection or the server has not registered the
        // request payload; RequestSchedule weighs it together with the last send time.
        boolean channel = connection != null && connection.hasChannel(ColonyBuildingsPayloads.Request.TYPE);
        if (!RequestSchedule.shouldRequest(channel, true, lastSent, now)) {
            return;
        }
        // lastSent is updated before the send, so later frames follow the schedule even before any
        // response arrives.
        lastSent = now;

        PacketDistributor.sendToServer(new ColonyBuildingsPayloads.Request(mapDimension.location()));
    }

    /** Draws the markers and, when hovered, what the hovered one is named. */
    public static void render(GuiGraphics graphics, int screenWidth, int screenHeight, double mapScale,
                              double centerX, double centerZ, ResourceKey<Level> mapDimension, int mouseX, int mouseY) {
        if (mapDimension == null || !TOGGLE.enabled() || Minecraft.getInstance().player == null) {
            return;
        }
        requestIfDue(mapDimension);

        List<ColonyBuilding> buildings = shown(mapDimension);
        if (buildings.isEmpty()) {
            return;
        }

        double scale = XaeroUi.guiScale(mapScale);
        boolean labels = ColonyBuildingLabels.showLabels(mapScale);
        // The top-left area, 38 pixels wide and down to ToggleColumn.slotY(7), belongs to the
        // toggle column, so no marker counts as hovered there.
        boolean overColumn = mouseX < 38 && mouseY < ToggleColumn.slotY(7);
        Font font = Minecraft.getInstance().font;

        ColonyBuilding hovered = null;

        graphics.pose().pushPose();
        // Markers are raised to z 350, and the tooltip later goes to 450 so that it sits above
        // them.
        graphics.pose().translate(0, 0, 350);

        for (ColonyBuilding building : buildings) {
            // Adding 0.5 centres the marker on the block instead of on its corner.
            int x = (int) Math.round(LoadedChunksArea.toScreen(building.x() + 0.5, centerX, screenWidth, scale));
            int y = (int) Math.round(LoadedChunksArea.toScreen(building.z() + 0.5, centerZ, screenHeight, scale));

            // Markers beyond 60 pixels to either side or 20 above or below the screen are skipped;
            // the wider side margin still draws a marker just off screen whose centred label
            // reaches in.
            if (x < -60 || x > screenWidth + 60 || y < -20 || y > screenHeight + 20) {
                continue;
            }

            int colour = ColonyBuildingLabels.colour(building.colonyId());

            /* A black-outlined square in the colony's colour. */
            graphics.fill(x - 2, y - 2, x + 3, y + 3, 0xFF000000);
            // The 5x5 black square from x-2 to x+2 is overdrawn by a 3x3 square in the colony
            // colour, leaving a one-pixel black border.
            graphics.fill(x - 1, y - 1, x + 2, y + 2, colour);

            if (labels) {
                // The label's baseline sits 11 pixels above the marker centre, clear of the
                // 5-pixel square.
                graphics.drawCenteredString(font, ColonyBuildingLabels.text(building, I18n::get), x, y - 11, colour);
            }
            // The hit box spans MARKER_HIT pixels each way, 9x9 in all; where markers overlap, the
            // last one in the list wins because each later match overwrites hovered.
            if (!overColumn && Math.abs(mouseX - x) <= MARKER_HIT && Math.abs(mouseY - y) <= MARKER_HIT) {
                hovered = building;
            }
        }

        graphics.pose().popPose();

        if (hovered != null) {
            MarkerHover.MAP.mark(System.currentTimeMillis());

            List<Component> lines = new ArrayList<>();
            lines.add(Component.literal(ColonyBuildingLabels.text(hovered, I18n::get)));
            lines.add(Component.translatable("tensa_aeronautics.xaero.colony_buildings.colony", hovered.colony())
                    .withStyle(ChatFormatting.GRAY));
            // Block coordinates are shown in x, y, z order, for example "12, 64, -30".
            lines.add(Component.literal(hovered.x() + ", " + hovered.y() + ", " + hovered.z())
                    .withStyle(ChatFormatting.DARK_GRAY));

            graphics.pose().pushPose();
            graphics.pose().translate(0, 0, 450);
            // Drawn after the markers' popPose and 20 pixels below the cursor, so the tooltip does
            // not cover the marker it describes.
            graphics.renderComponentTooltip(font, lines, mouseX, mouseY + 20);
            graphics.pose().popPose();
        }
    }
}
