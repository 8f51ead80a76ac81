/*
 * Makes every block state that LightBlocks.isLight accepts break instantly and drop without the
 * correct tool, by answering two BlockStateBase queries at their start. Any other state falls
 * through to the normal code unchanged.
 */
package uk.garsabex.tensa.aeronautics.mixin.gameplay.light_blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.gameplay.LightBlocks;

@Mixin(value = BlockBehaviour.BlockStateBase.class, remap = false)
public abstract class LightBlockStateMixin {

    @Inject(method = "getDestroySpeed", at = @At("HEAD"), cancellable = true)
    private void tensa$instantLight(BlockGetter level, BlockPos pos, CallbackInfoReturnable<Float> result) {
        // A destroy speed of zero makes vanilla break the block on the first hit.
        if (LightBlocks.isLight((BlockState) (Object) this)) {
            result.setReturnValue(0.0f);
        }
    }

    /**
     * Returning false here lets the block drop items whatever tool, or none, is used.
     */
    @Inject(method = "requiresCorrectToolForDrops", at = @At("HEAD"), cancellable = true)
    private void tensa$noToolForLight(CallbackInfoReturnable<Boolean> result) {
        if (LightBlocks.isLight((BlockState) (Object) this)) {
            result.setReturnValue(false);
        }
    }
}
