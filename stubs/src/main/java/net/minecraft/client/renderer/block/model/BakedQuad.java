// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.BakedQuad: a quad with its sprite.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad {
    private final TextureAtlasSprite sprite;

    public BakedQuad(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public TextureAtlasSprite getSprite() {
        return sprite;
    }
}
