// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.client.visual.EnchantedOrientedRotatingVisual: builds
// the glint model of an enchanted oriented rotating part.
package io.github.cotrin8672.cem.client.visual;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class EnchantedOrientedRotatingVisual {
    public static Model enchantedRotatingModel() {
        return Model.build(EnchantedOrientedRotatingVisual::enchantedRotatingModel$lambda$0);
    }

    private static Material enchantedRotatingModel$lambda$0(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }
}
