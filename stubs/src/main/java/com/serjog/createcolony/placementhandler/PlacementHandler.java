// Stand-in for Create: Colony's com.serjog.createcolony.placementhandler.PlacementHandler: the handlers' base. Built
// against the old Structurize API, they have no IPlacementContext methods, so Structurize's calls end in
// AbstractMethodError (thrown here as the JVM throws it); DebugPlacementHandler lists a block's item.
package com.serjog.createcolony.placementhandler;

import com.ldtteam.structurize.placement.IPlacementContext;
import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class PlacementHandler implements IPlacementHandler {
    @Override
    public ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState, CompoundTag te,
                                         IPlacementContext context) {
        throw new AbstractMethodError(getClass().getName() + ".handle(..., IPlacementContext)");
    }

    @Override
    public List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te,
                                            IPlacementContext context) {
        throw new AbstractMethodError(getClass().getName() + ".getRequiredItems(..., IPlacementContext)");
    }

    /** The block's own item. */
    static List<ItemStack> blockItem(BlockState blockState) {
        return List.of(new ItemStack(BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(blockState.getBlock()))));
    }

    public static class DebugPlacementHandler extends PlacementHandler {
        public List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te,
                                                boolean complete) {
            return blockItem(blockState);
        }
    }
}
