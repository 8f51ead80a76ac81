// Stand-in for Xaero's World Map's xaero.map.graphics.TextureUpload: one queued upload into a GL texture, which
// either allocates the texture or writes into one that an earlier upload allocated (else GL error 1281).
package xaero.map.graphics;

import java.util.Set;

public class TextureUpload {
    private final int glTexture;
    private final boolean allocate;

    public TextureUpload(int glTexture, boolean allocate) {
        this.glTexture = glTexture;
        this.allocate = allocate;
    }

    /** Runs the upload against the textures GL has allocated so far. */
    void run(Set<Integer> allocatedTextures) {
        if (allocate) {
            allocatedTextures.add(glTexture);
        } else if (!allocatedTextures.contains(glTexture)) {
            throw new IllegalStateException("OpenGL error 1281 uploading into texture " + glTexture);
        }
    }
}
