package uk.garsabex.tensa.aeronautics.mixin.fixes.sable_step_block_changes;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.SableStepDeferral;

/**
 * Block changes handed to the physics pipeline while {@code IN_PHYSICS_STEP}
 * is set are not applied directly; off the step the live apply runs untouched.
 *
 * <p>During the step the pipeline call is wrapped and deferred; the deferred
 * calls are replayed right after the step flag is cleared in
 * {@code tickPipelinePhysics}.
 */
@Mixin(value = SubLevelPhysicsSystem.class, remap = false)
public abstract class SubLevelPhysicsSystemMixin {

    /**
     * The flag is read when the call happens, so each block change is either deferred or applied
     * immediately, never both.
     */
    @WrapOperation(method = "handleBlockChange", require = 1, at = @At(value = "INVOKE",
            target = "Ldev/ryanhcode/sable/api/physics/PhysicsPipeline;handleBlockChange(Lnet/minecraft/core/SectionPos;Lnet/minecraft/world/level/chunk/LevelChunkSection;IIILnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/state/BlockState;)V"))
    private void tensa$deferDuringStep(PhysicsPipeline pipeline, SectionPos section,
            LevelChunkSection chunkSection, int x, int y, int z, BlockState oldState, BlockState newState,
            Operation<Void> original) {
        if (SubLevelPhysicsSystem.IN_PHYSICS_STEP) {
            // The lambda keeps this call's pipeline, section, coordinates and both states. The
            // replay passes exactly these values, and it calls the pipeline directly rather than
            // going back through this wrapper.
            SableStepDeferral.defer(() -> pipeline.handleBlockChange(section, chunkSection, x, y, z, oldState, newState));
        } else {
            original.call(pipeline, section, chunkSection, x, y, z, oldState, newState);
        }
    }

    /** Replays the deferred changes once the step flag has been cleared. */
    @Inject(method = "tickPipelinePhysics", require = 1, at = @At(value = "FIELD",
            target = "Ldev/ryanhcode/sable/sublevel/system/SubLevelPhysicsSystem;IN_PHYSICS_STEP:Z",
            opcode = Opcodes.PUTSTATIC, ordinal = 1, shift = At.Shift.AFTER))
    private void tensa$replayAfterStep(CallbackInfo ci) {
        // Relies on ordinal = 1 being the PUTSTATIC that clears IN_PHYSICS_STEP. Shift AFTER puts
        // the drain after that write. If the writes in tickPipelinePhysics were reordered, the
        // replay would land at a different point of the step.
        SableStepDeferral.drain();
    }
}
