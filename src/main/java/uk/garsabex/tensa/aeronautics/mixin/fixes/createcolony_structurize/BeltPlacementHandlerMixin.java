/*
 * Adds context-style overloads to the belt placement handler that forward to its existing
 * boolean-flag methods. CreateColonyBridge derives the complete flag from the context. The handle
 * overload also takes the center position and rotation/mirror from the context. World-state
 * matching is handed entirely to CreateColonyBridge.GENERAL.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.createcolony_structurize;

import com.ldtteam.structurize.api.RotationMirror;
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

@Mixin(targets = "com.serjog.createcolony.placementhandler.BeltPlacementHandler", remap = false)
public abstract class BeltPlacementHandlerMixin {
    /**
     * The shadows bind to the target's own boolean-flag methods, and the context overloads below
     * call into them.
     */
    @Shadow(remap = false)
    public abstract List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te, boolean complete);

    @Shadow(remap = false)
    public abstract IPlacementHandler.ActionProcessingResult handle(
            Level world,
            BlockPos pos,
            BlockState blockState,
            CompoundTag te,
            boolean complete,
            BlockPos centerPos,
            RotationMirror mirror);

    public List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te, IPlacementContext context) {
        // Overload resolution picks the shadowed method because the last argument is a boolean
        // rather than a context, so this does not recurse.
        return getRequiredItems(world, pos, blockState, te, CreateColonyBridge.complete(context));
    }

    public IPlacementHandler.ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState, CompoundTag te, IPlacementContext context) {
        return handle(world, pos, blockState, te, CreateColonyBridge.complete(context), context.getCenterPos(), context.getRotationMirror());
    }

    /**
     * The belt handler's own logic plays no part here; the general handler alone decides whether
     * the world state matches.
     */
    public boolean doesWorldStateMatchBlueprintState(BlockState worldState, BlockState blueprintState, Tuple<BlockEntity, CompoundTag> teData, IPlacementContext context) {
        return CreateColonyBridge.GENERAL.doesWorldStateMatchBlueprintState(worldState, blueprintState, teData, context);
    }
}
