/*
 * Draws on the world map a filled square for the server's chunk radius around the player's chunk.
 * When LoadedChunksArea allows it, a dashed ring marks the simulation distance; both distances are
 * read from the client connection through an accessor. The helpers screenBounds and dashedRect
 * turn block bounds into screen rectangles and dash their outlines, and ForcedChunksLayer reuses
 * both. The toggle stores its state in MapToggles.settings() under ID and saves after each change.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import uk.garsabex.tensa.aeronautics.mixin.ui.xaero_loaded_chunks.ClientPacketListenerAccessor;
import uk.garsabex.tensa.aeronautics.ui.LoadedChunksArea;

/**
 * The Xaero's WorldMap layer of loaded chunks: a translucent square around the
 * player for the server's chunk radius, and a narrower dashed ring for the
 * simulation distance.
 */
public final class LoadedChunksLayer {

    /**
     * Key into MapToggles.settings() for this layer's enabled flag and opacity.
     */
    public static final String ID = "loaded_chunks";

    private static final int OUTLINE = 0xd04fa3ff;
    /**
     * Same RGB as OUTLINE with a lower alpha, for the simulation-distance ring.
     */
    private static final int TICKING = 0xa04fa3ff;

    private LoadedChunksLayer() {}

    public static final MapToggle TOGGLE = new MapToggle() {
        @Override
        public String id() {
            return ID;
        }

        @Override
        public int order() {
            // Order 0 puts this toggle above the forced-chunks one (order 20), since MapToggles
            // sorts by order.
            return 0;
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

        @Override
        public int opacity() {
            return MapToggles.settings().opacity(ID);
        }

        @Override
        public void setOpacity(int percent) {
            MapToggles.settings().setOpacity(ID, percent);
            MapToggles.save();
        }

        @Override
        public void renderIcon(GuiGraphics graphics, int x, int y) {
            // The icon always uses 60 percent opacity, whatever the layer's setting.
            graphics.fill(x, y, x + 9, y + 9, LoadedChunksArea.fillColour(60));
            dashedRect(graphics, new int[]{x, y, x + 9, y + 9}, 2, 1, OUTLINE);
            // Chunk-grid lines inside the square.
            graphics.fill(x + 3, y, x + 4, y + 9, 0x80000000 | (OUTLINE & 0x00ffffff));
            graphics.fill(x + 6, y, x + 7, y + 9, 0x80000000 | (OUTLINE & 0x00ffffff));
            graphics.fill(x, y + 3, x + 9, y + 4, 0x80000000 | (OUTLINE & 0x00ffffff));
            graphics.fill(x, y + 6, x + 9, y + 7, 0x80000000 | (OUTLINE & 0x00ffffff));
        }

        @Override
        public List<Component> tooltip() {
            ClientPacketListener connection = Minecraft.getInstance().getConnection();
            // Without a connection both distances read 0, and the tooltip shows only the title.
            int view = connection == null ? 0
                    : ((ClientPacketListenerAccessor) connection).tensa$getServerChunkRadius();
            int simulation = connection == null ? 0
                    : ((ClientPacketListenerAccessor) connection).tensa$getServerSimulationDistance();
            List<Component> lines = new ArrayList<>();
            lines.add(Component.translatable("tensa_aeronautics.xaero.loaded_chunks"));
            if (view > 0) {
                // Radius to side length: a radius of 10 chunks gives 21 × 21, the player's own
                // chunk plus 10 each way.
                int side = view * 2 + 1;
                lines.add(Component.translatable(
                                "tensa_aeronautics.xaero.loaded_chunks.loaded", side, side)
                        .withStyle(ChatFormatting.GRAY));
                if (LoadedChunksArea.showsTickingContour(view, simulation)) {
                    int ticking = simulation * 2 + 1;
                    lines.add(Component.translatable(
                                    "tensa_aeronautics.xaero.loaded_chunks.ticking", ticking, ticking)
                            .withStyle(ChatFormatting.GRAY));
                }
            }
            return lines;
        }
    };

    /**
     * Renders the square around the player, only when the map shows the player's
     * own dimension.
     */
    public static void render(
            GuiGraphics graphics,
            int width,
            int height,
            double mapScale,
            double cameraX,
            double cameraZ,
            boolean sameDimension) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        ClientPacketListener connection = minecraft.getConnection();
        // The square is centred on the player, so it is not drawn on a map of another dimension.
        if (player == null || connection == null || !sameDimension || !TOGGLE.enabled()) {
            return;
        }
        int view = ((ClientPacketListenerAccessor) connection).tensa$getServerChunkRadius();
        int simulation = ((ClientPacketListenerAccessor) connection).tensa$getServerSimulationDistance();
        if (view <= 0) {
            return; // no server radius known, nothing to draw
        }

        double scale = XaeroUi.guiScale(mapScale);
        // Centred on the player's chunk, not the camera, so the square stays put while the map is
        // panned.
        int chunkX = LoadedChunksArea.chunk(player.getX());
        int chunkZ = LoadedChunksArea.chunk(player.getZ());
        graphics.pose().pushPose();
        graphics.pose().translate(0.0F, 0.0F, 300.0F);

        int[] loaded = screenBounds(LoadedChunksArea.blockBounds(chunkX, chunkZ, view), width, height, cameraX, cameraZ, scale);
        graphics.fill(loaded[0], loaded[1], loaded[2], loaded[3], LoadedChunksArea.fillColour(TOGGLE.opacity()));
        // Dash 4 gap 3 here against dash 2 gap 3 for the ticking ring keeps the two outlines
        // distinct where they run close.
        dashedRect(graphics, loaded, 4, 3, OUTLINE);

        if (LoadedChunksArea.showsTickingContour(view, simulation)) {
            int[] ticking = screenBounds(LoadedChunksArea.blockBounds(chunkX, chunkZ, simulation), width, height, cameraX, cameraZ, scale);
            dashedRect(graphics, ticking, 2, 3, TICKING);
        }

        graphics.pose().popPose();
    }

    /** Block bounds to screen bounds, each edge rounded to the nearest pixel. */
    static int[] screenBounds(int[] blocks, int width, int height, double cameraX, double cameraZ, double scale) {
        return new int[]{
            (int) Math.round(LoadedChunksArea.toScreen(blocks[0], cameraX, width, scale)),
            (int) Math.round(LoadedChunksArea.toScreen(blocks[1], cameraZ, height, scale)),
            (int) Math.round(LoadedChunksArea.toScreen(blocks[2], cameraX, width, scale)),
            (int) Math.round(LoadedChunksArea.toScreen(blocks[3], cameraZ, height, scale))
        };
    }

    /** A 1px dashed rectangle outline, as four edge runs sharing {@code dashes}' phase. */
    static void dashedRect(GuiGraphics graphics, int[] r, int dash, int gap, int colour) {
        // Top and bottom share one dash sequence; the bottom line sits at r[3] - 1 so it stays
        // inside the rectangle.
        for (int[] d : LoadedChunksArea.dashes(r[0], r[2], dash, gap)) {
            graphics.fill(d[0], r[1], d[1], r[1] + 1, colour);
            graphics.fill(d[0], r[3] - 1, d[1], r[3], colour);
        }
        for (int[] d : LoadedChunksArea.dashes(r[1], r[3], dash, gap)) {
            graphics.fill(r[0], d[0], r[0] + 1, d[1], colour);
            // Likewise the right line sits at r[2] - 1, inside the rectangle's right edge.
            graphics.fill(r[2] - 1, d[0], r[2], d[1], colour);
        }
    }
}
