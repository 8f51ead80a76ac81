/*
 * Gives the simple placement handler context-style overloads plus blueprint and seven-argument
 * handle variants. Every handle path ends in CreateColonyBridge.GENERAL. The seven-argument form
 * has no context parameter, so it reads one back from CreateColonyBridge.context().
 * BlueprintPlacementHandlerMixin is one caller that runs inside CreateColonyBridge.withContext.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.createcolony_structurize;

import com.ldtteam.structurize.api.RotationMirror;
import com.ldtteam.structurize.blueprints.v1.Blueprint;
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

@Mixin(targets = "com.serjog.createcolony.placementhandler.SimplePlacementHandler", remap = false)
public abstract class SimplePlacementHandlerMixin {
    @Shadow(remap = false)
    public abstract List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te, boolean complete);

    public List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, CompoundTag te, IPlacementContext context) {
        // The boolean-flag shadow is picked by argument type, so this forwards rather than
        // recursing.
        return getRequiredItems(world, pos, blockState, te, CreateColonyBridge.complete(context));
    }

    public IPlacementHandler.ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState, CompoundTag te, IPlacementContext context) {
        // The context-style handle skips the held context entirely and passes its own argument
        // straight to the general handler.
        return CreateColonyBridge.GENERAL.handle(world, pos, blockState, te, context);
    }

    /**
     * Ignores the blueprint and delegates to the seven-argument variant.
     */
    public IPlacementHandler.ActionProcessingResult handle(
            Blueprint blueprint, Level world, BlockPos pos, BlockState blockState, CompoundTag te,
            boolean complete, BlockPos centerPos, RotationMirror mirror) {
        // Because the target is the context-reading overload, the blueprint-taking path is refused
        // whenever no context is held.
        return handle(world, pos, blockState, te, complete, centerPos, mirror);
    }

    /** Handles placement with the context currently held by CreateColonyBridge, denying when none is set. */
    public IPlacementHandler.ActionProcessingResult handle(
            Level world, BlockPos pos, BlockState blockState, CompoundTag te,
            boolean complete, BlockPos centerPos, RotationMirror mirror) {
        IPlacementContext ctx = CreateColonyBridge.context();
        if (ctx == null) return IPlacementHandler.ActionProcessingResult.DENY;
        // Only the held context reaches the general handler; complete, centerPos and mirror are
        // dropped here, so calling with values that differ from the context has no effect.
        return CreateColonyBridge.GENERAL.handle(world, pos, blockState, te, ctx);
    }

    public boolean doesWorldStateMatchBlueprintState(BlockState worldState, BlockState blueprintState, Tuple<BlockEntity, CompoundTag> teData, IPlacementContext context) {
        // Matching uses the general handler's rule unchanged.
        return CreateColonyBridge.GENERAL.doesWorldStateMatchBlueprintState(worldState, blueprintState, teData, context);
    }
}
