// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelManager: the texture atlases by location.
package net.minecraft.client.resources.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final Map<ResourceLocation, TextureAtlas> atlases = new ConcurrentHashMap<>();

    /** Host hook: makes an atlas available (models loaded). */
    public void addAtlas(TextureAtlas atlas) {
        atlases.put(atlas.location(), atlas);
    }

    public TextureAtlas getAtlas(ResourceLocation location) {
        TextureAtlas atlas = atlases.get(location);
        if (atlas == null) {
            throw new IllegalStateException("Atlas not loaded: " + location);
        }
        return atlas;
    }
}
