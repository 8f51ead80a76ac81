// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.content.block.drill.EnchantableDrillActorVisual: builds
// the glint model of a moving enchanted drill's head.
package io.github.cotrin8672.cem.content.block.drill;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class EnchantableDrillActorVisual {
    public static Model enchantedDrillHead() {
        return Model.build(EnchantableDrillActorVisual::enchantedDrillHead$lambda$0);
    }

    private static Material enchantedDrillHead$lambda$0(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }
}
