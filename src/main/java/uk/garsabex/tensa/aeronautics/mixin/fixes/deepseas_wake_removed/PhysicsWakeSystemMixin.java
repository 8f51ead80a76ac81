/*
 * Wraps each physics-pipeline wake-up call in the submarine wake system's server tick so that
 * bodies which are already gone are skipped instead of failing. A sub-level flagged as removed
 * never reaches the pipeline. For any other body the original call runs, and only a runtime
 * exception that DeepSeasWake.isRemovedBody recognises is swallowed and noted.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.deepseas_wake_removed;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.PhysicsPipelineBody;
import dev.ryanhcode.sable.sublevel.SubLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import uk.garsabex.tensa.aeronautics.fixes.DeepSeasWake;

@Mixin(targets = "com.maxenonyme.createsubmarine.submarine.system.PhysicsWakeSystem", remap = false)
public abstract class PhysicsWakeSystemMixin {

    /**
     * require = 1 makes mixin application fail if onServerTick no longer contains this wakeUp
     * call.
     */
    @WrapOperation(
            method = "onServerTick",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/ryanhcode/sable/api/physics/PhysicsPipeline;wakeUp(Ldev/ryanhcode/sable/api/physics/PhysicsPipelineBody;)V"
            ),
            require = 1
    )
    private static void tensa$skipRemovedSubLevels(PhysicsPipeline pipeline, PhysicsPipelineBody body, Operation<Void> original) {
        // A removed sub-level is skipped before the pipeline is ever called.
        if (body instanceof SubLevel subLevel && subLevel.isRemoved()) {
            DeepSeasWake.noteSkipped(body, "sub-level removed");
            return;
        }

        try {
            original.call(pipeline, body);
        } catch (RuntimeException e) {
            // Any exception not recognised as a removed body is rethrown unchanged, so unrelated
            // pipeline failures still propagate.
            if (!DeepSeasWake.isRemovedBody(e)) {
                throw e;
            }
            DeepSeasWake.noteSkipped(body, "physics body already removed");
        }
    }
}
