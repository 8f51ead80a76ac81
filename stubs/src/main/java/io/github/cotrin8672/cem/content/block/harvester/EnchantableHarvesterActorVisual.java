// Stand-in for Enchantable Machinery's
// io.github.cotrin8672.cem.content.block.harvester.EnchantableHarvesterActorVisual: builds the glint model of a moving
// enchanted harvester.
package io.github.cotrin8672.cem.content.block.harvester;

import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Model;

import net.minecraft.client.renderer.RenderType;

public class EnchantableHarvesterActorVisual {
    public static Model enchantedHarvester() {
        return Model.build(EnchantableHarvesterActorVisual::enchantedHarvester$lambda$0);
    }

    private static Material enchantedHarvester$lambda$0(RenderType type, Boolean shaded) {
        return new Material(type, shaded);
    }
}
