package uk.garsabex.tensa.aeronautics.mixin.fixes.structurize_progress_loop;

import com.ldtteam.structurize.placement.AbstractBlueprintIterator;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import uk.garsabex.tensa.aeronautics.fixes.StructurizeProgressLoop;

/**
 * Replaces a progress position that lies outside the blueprint footprint with
 * {@code NULL_POS}, so the inward-circle iteration restarts from the beginning
 * instead of continuing from a position it cannot reach.
 */
@Mixin(targets = "com.ldtteam.structurize.placement.BlueprintIteratorInwardCircle", remap = false)
public abstract class BlueprintIteratorInwardCircleMixin {

    /**
     * Rewrites the argument at HEAD, so setProgressPos receives NULL_POS instead of the
     * unreachable position.
     */
    @ModifyVariable(method = "setProgressPos", at = @At("HEAD"), argsOnly = true, require = 1)
    private BlockPos tensa$restartOutsideFootprint(BlockPos progressPos) {
        BlockPos size = ((AbstractBlueprintIterator) (Object) this).getSize();
        // NULL_POS passes through unchanged. Only X and Z are checked against the blueprint size;
        // Y is never examined.
        if (!progressPos.equals(AbstractBlueprintIterator.NULL_POS)
                && StructurizeProgressLoop.outsideFootprint(progressPos.getX(), progressPos.getZ(), size.getX(), size.getZ())) {
            StructurizeProgressLoop.noteRestarted(progressPos, size);
            return AbstractBlueprintIterator.NULL_POS;
        }
        return progressPos;
    }
}
