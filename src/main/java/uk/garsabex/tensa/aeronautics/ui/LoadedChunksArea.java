/*
 * Pure geometry and colour helpers for loaded-chunk overlays, covering chunk indices, block bounds
 * of a chunk square, screen mapping, dash segments and ARGB fills.
 */
package uk.garsabex.tensa.aeronautics.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Geometry for translucent loaded-chunk overlays.
 */
public final class LoadedChunksArea {
    private static final int BLUE = 0x3C8CFF;

    private LoadedChunksArea() {
    }

    public static int chunk(double coordinate) {
        // Flooring before floorDiv keeps negative positions in the right chunk: -0.5 floors to -1,
        // and floorDiv(-1, 16) is -1 rather than 0.
        return Math.floorDiv((int) Math.floor(coordinate), 16);
    }

    public static int[] blockBounds(int chunkX, int chunkZ, int radius) {
        // Returns {minX, minZ, maxX, maxZ} with exclusive max edges; chunk 2 with radius 1 spans
        // blocks 16 to 64 on that axis.
        return new int[]{
                (chunkX - radius) * 16,
                (chunkZ - radius) * 16,
                (chunkX + radius + 1) * 16,
                (chunkZ + radius + 1) * 16
        };
    }

    public static double toScreen(double coordinate, double camera, int screenSize, double scale) {
        return screenSize / 2.0 + (coordinate - camera) * scale;
    }

    public static List<int[]> dashes(int start, int end, int length, int gap) {
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        List<int[]> out = new ArrayList<>();
        // The last dash is clipped to the far end; start 0, end 25, length 8, gap 4 gives [0,8],
        // [12,20], [24,25].
        for (int at = from; at < to; at += length + gap) {
            out.add(new int[]{at, Math.min(at + length, to)});
        }
        return out;
    }

    public static boolean showsTickingContour(int loadRadius, int tickingRadius) {
        return tickingRadius > 0 && tickingRadius < loadRadius;
    }

    public static int fillColour(int percent) {
        return fillColour(percent, BLUE);
    }

    public static int fillColour(int percent, int rgb) {
        // Percent becomes the alpha byte over the low 24 bits of rgb: 50 gives round(127.5) = 128
        // in the top eight bits.
        return (Math.round(percent * 255 / 100f) << 24) | (rgb & 0xFFFFFF);
    }
}
