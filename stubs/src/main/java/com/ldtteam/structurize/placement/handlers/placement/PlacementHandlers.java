// Stand-in for Structurize's PlacementHandlers: only the general block handler (sets the block).
package com.ldtteam.structurize.placement.handlers.placement;

import com.ldtteam.structurize.placement.IPlacementContext;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class PlacementHandlers {
    private PlacementHandlers() {
    }

    public static class GeneralBlockPlacementHandler implements IPlacementHandler {
        @Override
        public ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState,
                                             CompoundTag tileEntityData, IPlacementContext placementContext) {
            world.setBlock(pos, blockState, 3);
            return ActionProcessingResult.SUCCESS;
        }

        @Override
        public List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState,
                                                CompoundTag tileEntityData, IPlacementContext placementContext) {
            // Always empty in this stub, unlike Structurize, whose general handler lists the item
            // for the block state.
            return List.of();
        }
    }
}
