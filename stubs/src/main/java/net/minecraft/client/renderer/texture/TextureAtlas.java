// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas: sprites by name once stitched;
// before the first stitch a lookup throws, after it an unknown name gives the missing sprite.
package net.minecraft.client.renderer.texture;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    private final ResourceLocation location;
    private Map<ResourceLocation, TextureAtlasSprite> texturesByName;
    private TextureAtlasSprite missingSprite;

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    /** Host hook standing in for the atlas upload: makes one sprite per name (plus the missing sprite). */
    public void stitch(Collection<ResourceLocation> spriteNames) {
        Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
        for (ResourceLocation name : spriteNames) {
            sprites.put(name, new TextureAtlasSprite(location, name));
        }
        ResourceLocation missing = ResourceLocation.withDefaultNamespace("missingno");
        missingSprite = new TextureAtlasSprite(location, missing);
        sprites.put(missing, missingSprite);
        texturesByName = sprites;
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        if (texturesByName == null) {
            throw new IllegalStateException("Tried to lookup sprite, but atlas is not initialized");
        }
        return texturesByName.getOrDefault(name, missingSprite);
    }
}
