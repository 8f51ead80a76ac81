// Stand-in for Sable's dev.ryanhcode.sable.sublevel.plot.LevelPlot (a sub-level's plot of chunks).
package dev.ryanhcode.sable.sublevel.plot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class LevelPlot {
    /** Host hook: the blocks placed in the plot, by position. */
    public final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();

    public LevelPlot() {
    }

    /** The box around the placed blocks; null while the plot is empty. */
    public AABB getBoundingBox() {
        AABB box = null;
        for (BlockPos pos : blocks.keySet()) {
            AABB block = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
            box = box == null ? block : new AABB(Math.min(box.minX, block.minX), Math.min(box.minY, block.minY),
                    Math.min(box.minZ, block.minZ), Math.max(box.maxX, block.maxX), Math.max(box.maxY, block.maxY),
                    Math.max(box.maxZ, block.maxZ));
        }
        return box;
    }
}
