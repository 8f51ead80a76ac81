/*
 * Exposes the private int glTexture field of a map mod's texture-upload request so other mixins
 * can read it.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.xaero_upload_order;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "xaero.map.graphics.TextureUpload", remap = false)
public interface TextureUploadAccessor {

    @Accessor("glTexture")
    int tensa$glTexture();
}
