// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.content.block.press.EnchantablePressVisual: builds the
// glint model of an enchanted press's head.
package io.github.cotrin8672.cem.content.block.press;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class EnchantablePressVisual {
    public static Model enchantedPressHead() {
        return Model.build(EnchantablePressVisual::enchantedPressHead$lambda$0);
    }

    private static Material enchantedPressHead$lambda$0(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }
}
