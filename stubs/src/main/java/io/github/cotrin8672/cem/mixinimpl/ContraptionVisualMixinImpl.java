// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.mixinimpl.ContraptionVisualMixinImpl: builds the glint
// model of an enchanted contraption structure.
package io.github.cotrin8672.cem.mixinimpl;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class ContraptionVisualMixinImpl {
    public static Model setupStructure() {
        return Model.build(ContraptionVisualMixinImpl::setupStructure$lambda$1);
    }

    private static Material setupStructure$lambda$1(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }
}
