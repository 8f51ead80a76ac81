// Stand-in for Azimuth's com.cake.azimuth.utility.client.model.QuadTransformer: whether a quad's UVs lie within a
// sprite (here a quad's UVs are its own sprite's region: the same-named sprite of the same atlas).
package com.cake.azimuth.utility.client.model;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class QuadTransformer {
    public static boolean uvWithinSprite(BakedQuad quad, TextureAtlasSprite sprite) {
        TextureAtlasSprite own = quad.getSprite();
        return sprite.atlasLocation().equals(own.atlasLocation()) && sprite.toString().equals(own.toString());
    }
}
