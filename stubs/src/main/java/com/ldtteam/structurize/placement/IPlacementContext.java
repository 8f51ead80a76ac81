// Stand-in for Structurize's com.ldtteam.structurize.placement.IPlacementContext: only what tensa_aeronautics reads.
package com.ldtteam.structurize.placement;

import com.ldtteam.structurize.api.RotationMirror;
import com.ldtteam.structurize.blueprints.v1.Blueprint;

import net.minecraft.core.BlockPos;

public interface IPlacementContext {
    boolean fancyPlacement();

    BlockPos getCenterPos();

    RotationMirror getRotationMirror();

    Blueprint getBluePrint();
}
