package uk.garsabex.tensa.aeronautics.mixin.fixes.structurize_progress_loop;

import com.minecolonies.core.entity.ai.workers.util.BlueprintFrameIterator;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.StructurizeProgressLoop;

/**
 * Discards the previous request progress and frame iterator when a structure
 * is loaded, so a stale position from an earlier request is not reused and the
 * request starts fresh.
 */
@Mixin(targets = "com.minecolonies.core.entity.ai.workers.AbstractEntityAIStructureWithWorkOrder", remap = false)
public abstract class AbstractEntityAIStructureWithWorkOrderMixin {

    @Shadow protected BlockPos requestProgress;

    @Shadow private BlueprintFrameIterator requestFrameIterator;

    @Inject(method = "loadStructure()V", at = @At("HEAD"), require = 1)
    private void tensa$forgetPreviousRequest(CallbackInfo ci) {
        // A non-null progress position is reported before it is discarded.
        if (this.requestProgress != null) {
            StructurizeProgressLoop.noteStaleRequest(this.requestProgress);
            this.requestProgress = null;
        }
        // The iterator is cleared even when there was no progress to forget, so loadStructure
        // always starts with both fields null.
        this.requestFrameIterator = null;
    }
}
