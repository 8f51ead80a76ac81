// Stand-in for Sable's dev.ryanhcode.sable.sublevel.plot.LevelPlot (a sub-level's plot of chunks).
package dev.ryanhcode.sable.sublevel.plot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class LevelPlot {
    /** Host hook: the blocks placed in the plot, by position. */
    public final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();

    public LevelPlot() {
    }
}
