// Stand-in for Create: Colony's com.serjog.createcolony.placementhandler.TrackPlacementHandler: old-API placement
// with the blueprint (sets the block).
package com.serjog.createcolony.placementhandler;

import com.ldtteam.structurize.api.RotationMirror;
import com.ldtteam.structurize.blueprints.v1.Blueprint;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TrackPlacementHandler extends SimplePlacementHandler {
    public ActionProcessingResult handle(Blueprint blueprint, Level world, BlockPos pos, BlockState blockState,
                                         CompoundTag te, boolean complete, BlockPos centerPos, RotationMirror mirror) {
        world.setBlock(pos, blockState, 3);
        return ActionProcessingResult.SUCCESS;
    }
}
