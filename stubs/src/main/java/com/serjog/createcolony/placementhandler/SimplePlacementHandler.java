// Stand-in for Create: Colony's com.serjog.createcolony.placementhandler.SimplePlacementHandler: old-API required items.
package com.serjog.createcolony.placementhandler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SimplePlacementHandler extends PlacementHandler {
    public List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te,
                                            boolean complete) {
        return blockItem(blockState);
    }
}
