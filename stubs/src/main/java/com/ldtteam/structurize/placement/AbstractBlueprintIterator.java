// Stand-in for Structurize's com.ldtteam.structurize.placement.AbstractBlueprintIterator: size, progress, NULL_POS.
package com.ldtteam.structurize.placement;

import net.minecraft.core.BlockPos;

public abstract class AbstractBlueprintIterator {
    public static final BlockPos NULL_POS = new BlockPos(-1, -1, -1);

    protected final BlockPos size;
    protected BlockPos progressPos = NULL_POS;

    protected AbstractBlueprintIterator(BlockPos size) {
        this.size = size;
    }

    public BlockPos getSize() {
        return size;
    }

    public void setProgressPos(BlockPos localPosition) {
        this.progressPos = localPosition;
    }

    public BlockPos getProgressPos() {
        return progressPos;
    }
}
