// Stand-in for Create: Colony's com.serjog.createcolony.placementhandler.BeltPlacementHandler: old-API required
// items and placement (sets the block).
package com.serjog.createcolony.placementhandler;

import com.ldtteam.structurize.api.RotationMirror;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BeltPlacementHandler extends PlacementHandler {
    public List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te,
                                            boolean complete) {
        return blockItem(blockState);
    }

    public ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState, CompoundTag te,
                                         boolean complete, BlockPos centerPos, RotationMirror mirror) {
        world.setBlock(pos, blockState, 3);
        return ActionProcessingResult.SUCCESS;
    }
}
