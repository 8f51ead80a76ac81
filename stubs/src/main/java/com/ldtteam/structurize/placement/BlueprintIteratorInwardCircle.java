// Stand-in for Structurize's com.ldtteam.structurize.placement.BlueprintIteratorInwardCircle: setProgressPos (the
// structurize_progress_loop mixin's target) goes round the footprint's columns, outer ring first, until it meets the
// position's column; a watchdog stands in for the hang when the column is not in the footprint.
package com.ldtteam.structurize.placement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class BlueprintIteratorInwardCircle extends AbstractBlueprintIterator {
    public BlueprintIteratorInwardCircle(BlockPos size) {
        super(size);
    }

    @Override
    public void setProgressPos(BlockPos localPosition) {
        if (!localPosition.equals(NULL_POS)) {
            List<BlockPos> columns = new ArrayList<>();
            for (int r = 0; 2 * r < Math.min(size.getX(), size.getZ()); r++)
                for (int x = r; x < size.getX() - r; x++)
                    for (int z = r; z < size.getZ() - r; z++)
                        if (x == r || z == r || x == size.getX() - 1 - r || z == size.getZ() - 1 - r)
                            columns.add(new BlockPos(x, 0, z));
            BlockPos column = new BlockPos(localPosition.getX(), 0, localPosition.getZ());
            for (long i = 0; !columns.get((int) (i % columns.size())).equals(column); i++) {
                if (i > 1000L * columns.size()) throw new IllegalStateException("watchdog: no column for " + localPosition);
            }
        }
        super.setProgressPos(localPosition);
    }
}
