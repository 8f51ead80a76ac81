/*
 * Adds context-style overloads to the debug placement handler. Item requirements go through the
 * handler's own boolean-flag getRequiredItems, with CreateColonyBridge deriving the complete flag.
 * Placement and world-state matching are handed entirely to CreateColonyBridge.GENERAL, so the
 * debug handler's own logic is not used on those paths.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.createcolony_structurize;

import com.ldtteam.structurize.placement.IPlacementContext;
import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import uk.garsabex.tensa.aeronautics.fixes.CreateColonyBridge;

@Mixin(targets = "com.serjog.createcolony.placementhandler.PlacementHandler$DebugPlacementHandler", remap = false)
public abstract class DebugPlacementHandlerMixin {
    @Shadow(remap = false)
    public abstract List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te, boolean complete);

    public List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te, IPlacementContext context) {
        // The shadowed boolean-flag overload is chosen by its last argument type, so this call
        // does not recurse.
        return getRequiredItems(world, pos, blockState, te, CreateColonyBridge.complete(context));
    }

    public IPlacementHandler.ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState, CompoundTag te, IPlacementContext context) {
        // The context is passed through whole; unlike the belt handler, no center position or
        // rotation is unpacked here.
        return CreateColonyBridge.GENERAL.handle(world, pos, blockState, te, context);
    }

    public boolean doesWorldStateMatchBlueprintState(BlockState worldState, BlockState blueprintState, Tuple<BlockEntity, CompoundTag> teData, IPlacementContext context) {
        return CreateColonyBridge.GENERAL.doesWorldStateMatchBlueprintState(worldState, blueprintState, teData, context);
    }
}
