package uk.garsabex.tensa.aeronautics.mixin.fixes.deepseas_water_probe;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "com.maxenonyme.highseas.sail.BoatClassifier", remap = false)
public abstract class BoatClassifierMixin {

    /**
     * require = 1 makes mixin loading fail if isInWater no longer reads the fluid at its points, so the
     * guard cannot silently stop applying.
     */
    @WrapOperation(
            method = "isInWater",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;getFluidState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/material/FluidState;"
            ),
            require = 1
    )
    private static FluidState tensa$readLoadedChunksOnly(Level level, BlockPos pos, Operation<FluidState> original) {
        // Before the ship's pose is valid its points lie in Sable's plot region; reading a chunk that is
        // not loaded would generate it on the server thread, so such a point counts as no water.
        if (!level.isLoaded(pos)) {
            return Fluids.EMPTY.defaultFluidState();
        }
        return original.call(level, pos);
    }
}
