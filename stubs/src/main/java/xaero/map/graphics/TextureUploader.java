// Stand-in for Xaero's World Map's xaero.map.graphics.TextureUploader: queues upload requests and runs them in
// order, but finishNewestRequestImmediately (the xaero_upload_order mixin's target) runs only the newest one.
package xaero.map.graphics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TextureUploader {
    private List<TextureUpload> textureUploadRequests = new ArrayList<>();
    /** The GL textures allocated so far. */
    private final Set<Integer> allocatedTextures = new HashSet<>();
    private int uploaded;

    public void requestUpload(TextureUpload upload) {
        textureUploadRequests.add(upload);
    }

    public void uploadTextures() {
        for (TextureUpload upload : textureUploadRequests) {
            upload.run(allocatedTextures);
            uploaded++;
        }
        textureUploadRequests.clear();
    }

    /** For a region being written: its newest request must be on the texture now; older ones keep waiting. */
    public void finishNewestRequestImmediately() {
        textureUploadRequests.remove(textureUploadRequests.size() - 1).run(allocatedTextures);
        uploaded++;
    }

    /** Uploads run so far. */
    public int uploaded() {
        return uploaded;
    }
}
