// Stand-in for MineColonies' com.minecolonies.core.entity.ai.workers.AbstractEntityAIStructureWithWorkOrder: a
// builder's material-request progress; loadStructure (the structurize_progress_loop mixin's target) resumes it on
// the work order's blueprint.
package com.minecolonies.core.entity.ai.workers;

import com.ldtteam.structurize.placement.BlueprintIteratorInwardCircle;
import com.minecolonies.core.entity.ai.workers.util.BlueprintFrameIterator;

import net.minecraft.core.BlockPos;

public abstract class AbstractEntityAIStructureWithWorkOrder {
    protected BlockPos requestProgress;
    private BlueprintFrameIterator requestFrameIterator;
    /** The work order's blueprint size, and the iterator loadStructure made for it. */
    public BlockPos blueprintSize;
    public BlueprintIteratorInwardCircle structure;

    /** The material request got as far as {@code pos}. */
    public void requestedUpTo(BlockPos pos) {
        if (requestFrameIterator == null) requestFrameIterator = new BlueprintFrameIterator();
        requestProgress = pos;
    }

    public void loadStructure() {
        structure = new BlueprintIteratorInwardCircle(blueprintSize);
        if (requestProgress != null) structure.setProgressPos(requestProgress);
    }
}
