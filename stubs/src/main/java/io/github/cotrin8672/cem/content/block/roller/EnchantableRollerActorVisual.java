// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.content.block.roller.EnchantableRollerActorVisual:
// builds the glint model of a moving enchanted roller's wheel and frame.
package io.github.cotrin8672.cem.content.block.roller;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class EnchantableRollerActorVisual {
    public static Model enchantedWheel() {
        return Model.build(EnchantableRollerActorVisual::enchantedWheel$lambda$0);
    }

    public static Model enchantedFrame() {
        return Model.build(EnchantableRollerActorVisual::enchantedFrame$lambda$3);
    }

    private static Material enchantedWheel$lambda$0(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }

    private static Material enchantedFrame$lambda$3(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }
}
