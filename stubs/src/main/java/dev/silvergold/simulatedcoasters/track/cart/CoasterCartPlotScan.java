// Stand-in for SimulatedCoasters' dev.silvergold.simulatedcoasters.track.cart.CoasterCartPlotScan: scans a cart's
// whole plot for the cells holding a bearing block.
package dev.silvergold.simulatedcoasters.track.cart;

import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public final class CoasterCartPlotScan {
    public static List<BlockPos> scanBearingCells(LevelPlot plot, Block bearingBlock) {
        List<BlockPos> cells = new ArrayList<>();
        plot.blocks.forEach((pos, state) -> {
            if (state.is(bearingBlock)) {
                cells.add(pos);
            }
        });
        return cells;
    }
}
