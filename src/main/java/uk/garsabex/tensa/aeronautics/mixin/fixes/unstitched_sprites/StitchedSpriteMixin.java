package uk.garsabex.tensa.aeronautics.mixin.fixes.unstitched_sprites;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.fixes.UnstitchedSprites;

/**
 * Recovers a sprite that is still missing when {@code get()} is called.
 *
 * <p>On a miss {@link UnstitchedSprites#recover} retries the resolve against
 * the current atlas; after each stitch {@link UnstitchedSprites#afterStitch}
 * reloads recovered sprites. If the sprite stays null, {@code get()} returns
 * it as-is.
 */
@Mixin(targets = "net.createmod.catnip.render.StitchedSprite", remap = false)
public abstract class StitchedSpriteMixin implements UnstitchedSprites.Recoverable {

    @Shadow @Final protected ResourceLocation atlasLocation;
    @Shadow @Final protected ResourceLocation location;
    @Shadow protected TextureAtlasSprite sprite;

    /**
     * Does not cancel, so get() always continues and returns whatever sprite holds after recovery,
     * which may still be null.
     */
    @Inject(method = "get", at = @At("HEAD"), require = 1)
    private void tensa$recoverMissedSprite(CallbackInfoReturnable<TextureAtlasSprite> cir) {
        if (this.sprite == null) {
            TextureAtlas atlas;
            try {
                atlas = Minecraft.getInstance().getModelManager().getAtlas(this.atlasLocation);
            } catch (RuntimeException notReady) {
                // The atlas may not be available yet; recover() is given a null atlas instead.
                atlas = null;
            }
            // Also called when the atlas lookup failed, with null in place of the atlas.
            UnstitchedSprites.recover(this, atlas);
        }
    }

    @Inject(method = "onTextureStitchPost", at = @At("TAIL"), require = 1)
    private static void tensa$reloadRecovered(TextureAtlas atlas, CallbackInfo ci) {
        // Runs at the end of every post-stitch callback, passing the stitched atlas with its
        // location so recovered sprites tied to it can reload.
        UnstitchedSprites.afterStitch(atlas.location(), atlas);
    }

    @Override
    public Object tensa$atlasLocation() {
        return this.atlasLocation;
    }

    @Override
    public Object tensa$location() {
        return this.location;
    }

    @Override
    public boolean tensa$loadFrom(Object atlas) {
        try {
            // The argument must be a TextureAtlas. An exception here leaves the previous sprite
            // value in place.
            this.sprite = ((TextureAtlas) atlas).getSprite(this.location);
        } catch (IllegalStateException notStitched) {
            return false; // atlas not stitched yet
        }
        // True only when a non-null sprite was stored.
        return this.sprite != null;
    }
}
