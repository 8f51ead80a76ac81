/*
 * Queues two uploads for texture 7, the older one flagged true and the newer one false. It then
 * finishes the newest request at once and expects both uploads to have run.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.WithMixins;

import xaero.map.graphics.TextureUpload;
import xaero.map.graphics.TextureUploader;

@ExtendWith(WithMixins.class)
class XaeroFixesTest {
    @Test
    void newestUploadRunsAfterTheOlderOneThatAllocatesItsTexture() {
        TextureUploader uploader = new TextureUploader();
        uploader.requestUpload(new TextureUpload(7, true));
        uploader.requestUpload(new TextureUpload(7, false));
        uploader.finishNewestRequestImmediately(); // without the fix: OpenGL error 1281
        assertEquals(2, uploader.uploaded());
    }
}
