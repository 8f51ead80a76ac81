// Stand-in for SimulatedCoasters' dev.silvergold.simulatedcoasters.track.cart.CoasterCartBearingTickCache: each cart
// sub-level's bearing cells for one physics tick (scanned on first use in the tick), dropped on invalidation (one
// dimension here, so clearing a dimension drops all).
package dev.silvergold.simulatedcoasters.track.cart;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

public final class CoasterCartBearingTickCache {
    private static final Map<ServerSubLevel, List<BlockPos>> CELLS = new ConcurrentHashMap<>();

    public static List<BlockPos> bearingCells(ServerSubLevel subLevel, Block bearingBlock) {
        return CELLS.computeIfAbsent(subLevel, s -> CoasterCartPlotScan.scanBearingCells(s.getPlot(), bearingBlock));
    }

    /** The end of a physics tick. */
    public static void endTick() {
        CELLS.clear();
    }

    public static void invalidate(ServerSubLevel subLevel) {
        CELLS.remove(subLevel);
    }

    public static void clearDimension(ServerLevel level) {
        CELLS.clear();
    }
}
