/*
 * Replaces the enchantable drill's in-contraption rendering with Create's plain drill rendering
 * whenever CemRenderGlint reports glint as off, by hooking the head of the companion's
 * renderInContraption.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.cem_render_glint;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.kinetics.drill.DrillRenderer;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.CemRenderGlint;

@Mixin(
        targets = "io.github.cotrin8672.cem.content.block.drill.EnchantableDrillRenderer$Companion",
        remap = false
)
public abstract class DrillContraptionGlintMixin {

    @Inject(method = "renderInContraption", at = @At("HEAD"), cancellable = true, require = 1)
    private void tensa$plainDrillInContraption(
            MovementContext context,
            VirtualRenderWorld renderWorld,
            ContraptionMatrices matrices,
            MultiBufferSource buffer,
            CallbackInfo ci
    ) {
        // With glint enabled the hook does nothing, and the original enchanted renderer runs
        // unchanged.
        if (CemRenderGlint.enabled()) {
            return;
        }

        // The plain drill is drawn first, then the original is cancelled, so its body never draws
        // a second, glinted drill on top.
        DrillRenderer.renderInContraption(context, renderWorld, matrices, buffer);
        ci.cancel();
    }
}
