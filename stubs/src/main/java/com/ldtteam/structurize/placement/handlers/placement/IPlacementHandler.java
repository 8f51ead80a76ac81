// Stand-in for Structurize's IPlacementHandler: the context-taking methods the createcolony mixins implement.
package com.ldtteam.structurize.placement.handlers.placement;

import com.ldtteam.structurize.placement.IPlacementContext;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface IPlacementHandler {
    ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState, CompoundTag tileEntityData,
                                  IPlacementContext placementContext);

    List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag tileEntityData,
                                     IPlacementContext placementContext);

    default boolean doesWorldStateMatchBlueprintState(BlockState worldState, BlockState blueprintState,
                                                      Tuple<BlockEntity, CompoundTag> blockEntityData,
                                                      IPlacementContext placementContext) {
        return worldState.equals(blueprintState);
    }

    enum ActionProcessingResult {
        PASS, DENY, SUCCESS
    }
}
