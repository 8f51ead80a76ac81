// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.content.block.mixer.EnchantableMixerVisual: builds the
// glint model of an enchanted mixer's cogwheel and pole.
package io.github.cotrin8672.cem.content.block.mixer;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class EnchantableMixerVisual {
    public static Model enchantedCogwheel() {
        return Model.build(EnchantableMixerVisual::enchantedCogwheel$lambda$0);
    }

    public static Model enchantedMixerPole() {
        return Model.build(EnchantableMixerVisual::enchantedMixerPole$lambda$1);
    }

    private static Material enchantedCogwheel$lambda$0(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }

    private static Material enchantedMixerPole$lambda$1(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }
}
