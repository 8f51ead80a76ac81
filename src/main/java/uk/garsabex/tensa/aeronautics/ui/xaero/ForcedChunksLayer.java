/*
 * Draws forced chunks on the world map for the dimension being viewed, merging two feeds: OPAC
 * claims polled through OpacForcedChunks when that mod is loaded, and per-dimension server
 * snapshots handed to accept. Each render call ticks the client sync and then calls refresh.
 * Refresh rebuilds a chunk-keyed table and its outline edges only when the combined input, the
 * viewer's admin state or the OPAC party differ from the last build. Drawing then fills the chunks
 * in view, dashes the outline edges and shows a hover tooltip. All state is static and shared
 * between the toggle, the feeds and the renderer.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.ui.LoadedChunksArea;
import uk.garsabex.tensa.aeronautics.ui.map.ChunkOutlines;
import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;
import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunkStore;
import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunkVisibility;
import uk.garsabex.tensa.aeronautics.ui.map.MarkerHover;
import uk.garsabex.tensa.aeronautics.ui.map.ToggleColumn;

/**
 * The Xaero's WorldMap layer of forced chunks: draws every forced chunk the
 * player can see, and owns its {@link #TOGGLE}.
 *
 * <p>Two feeds supply the shown chunks: OPAC claims read through
 * {@link OpacForcedChunks} when OPAC is installed, and per-dimension snapshots
 * pushed from the server ({@link #accept}).
 *
 * <p>Outlines are assembled from the whole shown set at once
 * ({@link ChunkOutlines#edges}). The table is rebuilt only when the feeds, the
 * admin state or the party change, and the OPAC snapshot is re-read at most once
 * a second.
 */
public final class ForcedChunksLayer {

    /**
     * Toggle id, used as the key into MapToggles.settings() for this layer's enabled flag and
     * opacity.
     */
    public static final String ID = "forced_chunks";

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /**
     * Plain RGB with no alpha byte, always passed to fillColour together with an opacity.
     */
    private static final int ORANGE = 0xff8c3c;
    /**
     * ARGB colour of the dashed outline, used both on the map and in the toggle icon.
     */
    private static final int OUTLINE = 0xd0ffb060;

    /**
     * Minimum gap between two OPAC reads for the same dimension; switching dimension forces a read
     * at once.
     */
    private static final long OPAC_REFRESH_MS = 1000L;

    /**
     * Server-pushed snapshots keyed by dimension, filled by accept and emptied by clearServerData.
     */
    private static final ForcedChunkStore<ResourceKey<Level>> SERVER = new ForcedChunkStore<>();

    /**
     * Checked once at class load; when false, refresh never touches OpacForcedChunks and party
     * stays empty.
     */
    private static final boolean OPAC = ModList.get().isLoaded("openpartiesandclaims");

    /**
     * Dimension and wall-clock time of the last OPAC read; refresh compares them to decide whether
     * to read again.
     */
    private static ResourceKey<Level> opacDimension;
    private static long opacReadAt;
    /**
     * Last OPAC result; it joins the input only while opacDimension matches the viewed dimension.
     */
    private static List<ForcedChunk> opacChunks = List.of();
    /**
     * Party member ids from OPAC, passed to the visibility check and part of the rebuild key.
     */
    private static Set<UUID> party = Set.of();
    // Set on the first failure and never retried.
    private static boolean opacFailed;

    // The inputs the shown table was last built from, and the table itself.
    private static List<ForcedChunk> shownInput;
    private static boolean shownAdmin;
    private static Set<UUID> shownParty = Set.of();
    /**
     * Visible chunks keyed by packed chunk coordinate; each list keeps every entry for that chunk
     * so the hover can name all sources.
     */
    private static Map<Long, List<ForcedChunk>> shownByChunk = Map.of();
    /**
     * Outline segments as {x1, z1, x2, z2}, mapped to screen with toScreen in the same way as
     * block bounds.
     */
    private static List<int[]> shownEdges = List.of();

    private ForcedChunksLayer() {}

    // ----- server feed -----

    /** Hands the server's forced chunks for {@code dimension} to the store. */
    public static void accept(ResourceKey<Level> dimension, List<ForcedChunk> chunks) {
        SERVER.accept(dimension, chunks);
    }

    /** Forgets every server snapshot. */
    public static void clearServerData() {
        SERVER.clear();
    }

    // ----- toggle -----

    public static final MapToggle TOGGLE = new MapToggle() {
        @Override
        public String id() {
            return ID;
        }

        @Override
        public int order() {
            return 20;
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
            graphics.fill(x, y + 2, x + 9, y + 7, LoadedChunksArea.fillColour(60, ORANGE));
            LoadedChunksLayer.dashedRect(graphics, new int[]{x, y + 2, x + 9, y + 7}, 2, 1, OUTLINE);
            // A forceload pin: the one mark that separates the layer from chunks
            // standing merely loaded on the loaded-chunks toggle above it.
            graphics.fill(x + 4, y + 2, x + 5, y + 7, 0x80ffb060);
        }

        @Override
        public List<Component> tooltip() {
            List<Component> lines = new ArrayList<>();
            lines.add(Component.translatable("tensa_aeronautics.xaero.forced_chunks"));
            lines.add(Component.translatable("tensa_aeronautics.xaero.forced_chunks.hint")
                    .withStyle(ChatFormatting.GRAY));
            // The admin line appears only for players with permission level 2 or higher, matching
            // admin().
            if (admin()) {
                lines.add(Component.translatable("tensa_aeronautics.xaero.forced_chunks.admin")
                        .withStyle(ChatFormatting.GRAY));
            }
            return lines;
        }
    };

    /**
     * Evaluated live on each call, so gaining or losing the permission triggers a rebuild on the
     * next refresh.
     */
    private static boolean admin() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null && player.hasPermissions(2);
    }

    // ----- drawing -----

    /** Renders the layer for {@code mapDimension}, with a hover tooltip under the mouse. */
    public static void render(
            GuiGraphics graphics,
            int width,
            int height,
            double mapScale,
            double cameraX,
            double cameraZ,
            ResourceKey<Level> mapDimension,
            int mouseX,
            int mouseY) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || mapDimension == null || !TOGGLE.enabled()) {
            return;
        }
        ForcedChunksClientSync.tick(mapDimension);
        // Refresh must run before the emptiness check, since it is what fills shownByChunk.
        refresh(player, mapDimension);
        if (shownByChunk.isEmpty()) {
            return;
        }

        double scale = XaeroUi.guiScale(mapScale);
        // Half the screen in pixels divided by scale gives half the view in blocks; e.g. width 800
        // at scale 2 around cameraX 0 spans blocks -200 to 200, and chunks outside that span are
        // skipped.
        int minChunkX = LoadedChunksArea.chunk(cameraX - width / 2.0 / scale);
        int maxChunkX = LoadedChunksArea.chunk(cameraX + width / 2.0 / scale);
        int minChunkZ = LoadedChunksArea.chunk(cameraZ - height / 2.0 / scale);
        int maxChunkZ = LoadedChunksArea.chunk(cameraZ + height / 2.0 / scale);
        int fill = LoadedChunksArea.fillColour(TOGGLE.opacity(), ORANGE);

        graphics.pose().pushPose();
        // Depth 300 lifts the layer over the map; the toggle column draws at 400 and the hover at
        // 450, so both stay on top.
        graphics.pose().translate(0.0F, 0.0F, 300.0F);
        for (long chunk : shownByChunk.keySet()) {
            int x = ForcedChunk.x(chunk);
            int z = ForcedChunk.z(chunk);
            if (x < minChunkX || x > maxChunkX || z < minChunkZ || z > maxChunkZ) {
                continue;
            }
            // Radius 0 gives the bounds of this one chunk.
            int[] r = LoadedChunksLayer.screenBounds(
                    LoadedChunksArea.blockBounds(x, z, 0), width, height, cameraX, cameraZ, scale);
            graphics.fill(r[0], r[1], r[2], r[3], fill);
        }
        for (int[] edge : shownEdges) {
            int x1 = (int) Math.round(LoadedChunksArea.toScreen(edge[0], cameraX, width, scale));
            int z1 = (int) Math.round(LoadedChunksArea.toScreen(edge[1], cameraZ, height, scale));
            int x2 = (int) Math.round(LoadedChunksArea.toScreen(edge[2], cameraX, width, scale));
            int z2 = (int) Math.round(LoadedChunksArea.toScreen(edge[3], cameraZ, height, scale));
            // Drops edges that lie wholly off screen after rounding.
            if (Math.max(x1, x2) < 0 || Math.min(x1, x2) > width || Math.max(z1, z2) < 0
                    || Math.min(z1, z2) > height) {
                continue;
            }
            // Each outline edge runs along one axis: equal z means a horizontal run, otherwise a
            // vertical one drawn at x1.
            if (z1 == z2) {
                // Clamping to 8px past the screen keeps dash loops short on long edges when zoomed
                // in, and the margin keeps the clip out of sight.
                for (int[] d : LoadedChunksArea.dashes(Math.max(x1, -8), Math.min(x2, width + 8), 4, 3)) {
                    graphics.fill(d[0], z1, d[1], z1 + 1, OUTLINE);
                }
            } else {
                for (int[] d : LoadedChunksArea.dashes(Math.max(z1, -8), Math.min(z2, height + 8), 4, 3)) {
                    graphics.fill(x1, d[0], x1 + 1, d[1], OUTLINE);
                }
            }
        }
        graphics.pose().popPose();

        renderHover(graphics, width, height, cameraX, cameraZ, scale, mouseX, mouseY);
    }

    private static void renderHover(
            GuiGraphics graphics,
            int width,
            int height,
            double cameraX,
            double cameraZ,
            double scale,
            int mouseX,
            int mouseY) {
        // No hover over the toggle column, nor while a marker hover is active.
        if (mouseX < 38 && mouseY < ToggleColumn.slotY(7)) {
            return;
        }
        if (MarkerHover.MAP.active(System.currentTimeMillis())) {
            return;
        }
        // Inverse of the screen mapping: e.g. mouseX 500 on an 800-wide screen at scale 2 with
        // cameraX 100 gives block X 150, which chunk() turns into a chunk index.
        int chunkX = LoadedChunksArea.chunk(cameraX + (mouseX - width / 2.0) / scale);
        int chunkZ = LoadedChunksArea.chunk(cameraZ + (mouseY - height / 2.0) / scale);
        // Uses the table from refresh, so only chunks visible to this viewer get a tooltip.
        List<ForcedChunk> here = shownByChunk.get(ForcedChunk.pack(chunkX, chunkZ));
        if (here == null) {
            return;
        }
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("tensa_aeronautics.xaero.forced_chunks"));
        // One line per source and owner.
        Set<String> seen = new LinkedHashSet<>();
        for (ForcedChunk chunk : here) {
            String key = "tensa_aeronautics.xaero.forced_chunks.source."
                    + chunk.source().name().toLowerCase(Locale.ROOT);
            // The NUL separator keeps source key and owner apart in the dedupe key; the same owner
            // forcing one chunk twice through one source yields one line.
            if (seen.add(key + "\0" + chunk.owner())) {
                lines.add(Component.translatable(key, chunk.owner()).withStyle(ChatFormatting.GRAY));
            }
        }
        graphics.pose().pushPose();
        graphics.pose().translate(0.0F, 0.0F, 450.0F);
        // The 20px downward offset matches the toggle column's tooltip in MapToggles.
        graphics.renderComponentTooltip(Minecraft.getInstance().font, lines, mouseX, mouseY + 20);
        graphics.pose().popPose();
    }

    private static void refresh(LocalPlayer player, ResourceKey<Level> mapDimension) {
        long now = System.currentTimeMillis();
        // Reads again only when OPAC is present, has not failed, and either the dimension changed
        // or more than a second has passed.
        if (OPAC && !opacFailed && (!mapDimension.equals(opacDimension) || now - opacReadAt > OPAC_REFRESH_MS)) {
            try {
                opacChunks = OpacForcedChunks.read(mapDimension);
                party = OpacForcedChunks.party();
            } catch (RuntimeException | LinkageError e) {
                opacFailed = true;
                opacChunks = List.of();
                LOG.warn("Forced chunks layer: reading OPAC claims failed, OPAC forceloads hidden", e);
            }
            // Recorded even on failure, so the empty list counts as this dimension's OPAC data.
            opacDimension = mapDimension;
            opacReadAt = now;
        }

        // Concatenate, don't merge by key: two sources forceloading the same chunk
        // are two entries, and the hover names both.
        List<ForcedChunk> input = new ArrayList<>(
                mapDimension.equals(opacDimension) ? opacChunks : List.of());
        // Server entries follow OPAC entries; List.equals is order-sensitive, so a reordered feed
        // also triggers a rebuild.
        input.addAll(SERVER.select(mapDimension));

        boolean admin = admin();
        // shownInput starts null, so the first call always builds; afterwards an unchanged input,
        // admin state and party reuse the last table and edges.
        if (input.equals(shownInput) && admin == shownAdmin && party.equals(shownParty)) {
            return;
        }
        shownInput = input;
        shownAdmin = admin;
        shownParty = party;

        UUID viewer = player.getUUID();
        Map<Long, List<ForcedChunk>> byChunk = new HashMap<>();
        for (ForcedChunk chunk : input) {
            // Filtering is per entry, so a chunk stays shown when any one of its entries is
            // visible to this viewer.
            if (ForcedChunkVisibility.visible(chunk, viewer, party, admin)) {
                byChunk.computeIfAbsent(chunk.chunk(), k -> new ArrayList<>()).add(chunk);
            }
        }
        shownByChunk = byChunk;
        // Edges are rebuilt only here, alongside the table, so they always match shownByChunk's
        // keys.
        shownEdges = ChunkOutlines.edges(byChunk.keySet());
    }
}
