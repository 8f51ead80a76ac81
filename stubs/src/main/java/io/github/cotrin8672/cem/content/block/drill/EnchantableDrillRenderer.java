// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.content.block.drill.EnchantableDrillRenderer: its
// companion draws a moving enchanted drill without Flywheel: the plain drill, then its glint over it.
package io.github.cotrin8672.cem.content.block.drill;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.kinetics.drill.DrillRenderer;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class EnchantableDrillRenderer {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld,
                                        ContraptionMatrices matrices, MultiBufferSource buffer) {
            DrillRenderer.renderInContraption(context, renderWorld, matrices, buffer);
            buffer.getBuffer(RenderType.glint());
        }
    }
}
