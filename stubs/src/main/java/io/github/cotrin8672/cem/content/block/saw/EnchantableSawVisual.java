// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.content.block.saw.EnchantableSawVisual: its companion
// builds the glint model of an enchanted saw's blade.
package io.github.cotrin8672.cem.content.block.saw;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class EnchantableSawVisual {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Model blockModel() {
            return Model.build((type, shaded) -> blockModel$lambda$1(type, shaded));
        }

        private static Material blockModel$lambda$1(RenderType type, Boolean shaded) {
            return new Material(type, shaded);
        }
    }
}
