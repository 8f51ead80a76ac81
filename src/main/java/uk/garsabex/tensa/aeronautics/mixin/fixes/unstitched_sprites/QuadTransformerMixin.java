/*
 * Hooks the static uvWithinSprite check at its head; a non-null sprite falls through to the
 * unchanged original body.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.unstitched_sprites;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes {@code uvWithinSprite} return {@code false} for a null sprite instead
 * of failing on it.
 */
@Mixin(targets = "com.cake.azimuth.utility.client.model.QuadTransformer", remap = false)
public abstract class QuadTransformerMixin {

    /**
     * With require = 0 a missing target method does not fail mixin application; the guard is then
     * simply inactive.
     */
    @Inject(method = "uvWithinSprite", at = @At("HEAD"), cancellable = true, require = 0)
    private static void tensa$missingSpriteNeverMatches(BakedQuad quad, TextureAtlasSprite sprite, CallbackInfoReturnable<Boolean> cir) {
        if (sprite == null) {
            // Setting the return value on this cancellable callback ends the method at once, so
            // the quad is never inspected.
            cir.setReturnValue(false);
        }
    }
}
