/*
 * Before the uploader finishes only its newest request, asks XaeroUploadOrder.mustUploadInOrder
 * about the queued requests, reading each one's GL texture id through TextureUploadAccessor. When
 * it says yes, the full uploadTextures pass runs instead and the original method is cancelled.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.xaero_upload_order;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.XaeroUploadOrder;

@Mixin(targets = "xaero.map.graphics.TextureUploader", remap = false)
public abstract class TextureUploaderMixin {

    @Shadow private List<Object> textureUploadRequests;

    @Shadow public abstract void uploadTextures();

    @Inject(method = "finishNewestRequestImmediately", at = @At("HEAD"), cancellable = true, require = 1)
    private void tensa$uploadOlderRequestsFirst(CallbackInfo ci) {
        if (XaeroUploadOrder.mustUploadInOrder(textureUploadRequests,
                request -> ((TextureUploadAccessor) request).tensa$glTexture())) {
            uploadTextures();
            ci.cancel();
        }
    }
}
