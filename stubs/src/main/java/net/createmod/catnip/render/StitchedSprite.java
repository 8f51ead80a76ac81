// Stand-in for catnip's net.createmod.catnip.render.StitchedSprite: a sprite shift's sprite, looked up when its atlas
// is stitched; the shifts sit in plain lists that loading threads add to, so one made late (or lost) misses it.
package net.createmod.catnip.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class StitchedSprite {
    private static final Map<ResourceLocation, List<StitchedSprite>> ALL = new HashMap<>();

    protected final ResourceLocation atlasLocation;
    protected final ResourceLocation location;
    protected TextureAtlasSprite sprite;

    public StitchedSprite(ResourceLocation atlasLocation, ResourceLocation location) {
        this.atlasLocation = atlasLocation;
        this.location = location;
        ALL.computeIfAbsent(atlasLocation, l -> new ArrayList<>()).add(this);
    }

    public static void onTextureStitchPost(TextureAtlas atlas) {
        for (StitchedSprite shift : ALL.getOrDefault(atlas.location(), List.of())) {
            shift.sprite = atlas.getSprite(shift.location);
        }
    }

    public TextureAtlasSprite get() {
        return sprite;
    }
}
