// Stand-in for Create's com.simibubi.create.content.kinetics.drill.DrillRenderer: the plain contraption render entry
// (draws the drill into the solid buffer).
package com.simibubi.create.content.kinetics.drill;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class DrillRenderer {
    public static void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld,
                                           ContraptionMatrices matrices, MultiBufferSource buffer) {
        // Fetches the solid buffer but writes no vertices, unlike Create, which draws the drill
        // head into it.
        buffer.getBuffer(RenderType.solid());
    }
}
