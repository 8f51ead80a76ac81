/*
 * Gives the chain-conveyor, track and train-station handlers a context-style handle overload that
 * unpacks the context into their blueprint-taking handle. The inner call is made inside
 * CreateColonyBridge.withContext with the same context.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.createcolony_structurize;

import com.ldtteam.structurize.api.RotationMirror;
import com.ldtteam.structurize.blueprints.v1.Blueprint;
import com.ldtteam.structurize.placement.IPlacementContext;
import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import uk.garsabex.tensa.aeronautics.fixes.CreateColonyBridge;

@Mixin(targets = {
        "com.serjog.createcolony.placementhandler.ChainConveyorPlacementHandler",
        "com.serjog.createcolony.placementhandler.TrackPlacementHandler",
        "com.serjog.createcolony.placementhandler.TrainStationPlacementHandler"
}, remap = false)
public abstract class BlueprintPlacementHandlerMixin {
    // The shadow must match the eight-argument signature, blueprint first, that every listed
    // target declares.
    @Shadow(remap = false)
    public abstract IPlacementHandler.ActionProcessingResult handle(
            Blueprint blueprint,
            Level world,
            BlockPos pos,
            BlockState blockState,
            CompoundTag te,
            boolean complete,
            BlockPos centerPos,
            RotationMirror mirror);

    public IPlacementHandler.ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState, CompoundTag te, IPlacementContext context) {
        // The lambda defers the inner handle, so the call runs under withContext, and the value
        // withContext gives back is what this overload returns.
        return CreateColonyBridge.withContext(context, () -> handle(
                context.getBluePrint(),
                world,
                pos,
                blockState,
                te,
                CreateColonyBridge.complete(context),
                context.getCenterPos(),
                context.getRotationMirror()));
    }
}
