// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.content.block.fan.EnchantableFanVisual: builds the
// glint model of an enchanted fan's shaft halves.
package io.github.cotrin8672.cem.content.block.fan;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class EnchantableFanVisual {
    public static Model enchantedShaft() {
        return Model.build(EnchantableFanVisual::enchantedShaft$lambda$0, EnchantableFanVisual::enchantedShaft$lambda$1);
    }

    private static Material enchantedShaft$lambda$0(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }

    private static Material enchantedShaft$lambda$1(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }
}
