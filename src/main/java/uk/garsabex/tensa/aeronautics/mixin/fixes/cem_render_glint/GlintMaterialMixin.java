/*
 * Suppresses the material that the enchanted kinetic visuals build for their models when
 * CemRenderGlint reports glint as off. One static handler is injected at the head of each listed
 * lambda across all listed visual classes. Each of these lambdas takes a render type and a shaded
 * flag and yields a Flywheel Material. When glint is off, the handler cancels the lambda with a
 * null result. When glint is on, it returns without touching anything, and the lambda builds its
 * material as usual.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.cem_render_glint;

import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.fixes.CemRenderGlint;

/**
 * Targets are named by string with remap off, so each must match the target's binary name exactly,
 * with nested classes written in the $ form such as $Companion.
 */
@Mixin(
        targets = {
                "io.github.cotrin8672.cem.client.visual.EnchantedOrientedRotatingVisual",
                "io.github.cotrin8672.cem.client.visual.EnchantedSingleAxisRotatingVisual",
                "io.github.cotrin8672.cem.content.block.drill.EnchantableDrillActorVisual",
                "io.github.cotrin8672.cem.content.block.fan.EnchantableFanVisual",
                "io.github.cotrin8672.cem.content.block.harvester.EnchantableHarvesterActorVisual",
                "io.github.cotrin8672.cem.content.block.mixer.EnchantableMixerVisual",
                "io.github.cotrin8672.cem.content.block.press.EnchantablePressVisual",
                "io.github.cotrin8672.cem.content.block.roller.EnchantableRollerActorVisual",
                "io.github.cotrin8672.cem.content.block.saw.EnchantableSawVisual$Companion",
                "io.github.cotrin8672.cem.mixinimpl.ContraptionVisualMixinImpl"
        },
        remap = false
)
public abstract class GlintMaterialMixin {

    // Full descriptors pin each lambda to one parameter list and return type. The handler's
    // parameters mirror that list, and the return is typed as Object so one callback fits every
    // target.
    @Inject(
            method = {
                    "enchantedRotatingModel$lambda$0(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedDrillHead$lambda$0(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedShaft$lambda$0(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedShaft$lambda$1(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "blockModel$lambda$1(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedHarvester$lambda$0(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedCogwheel$lambda$0(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedMixerPole$lambda$1(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedPressHead$lambda$0(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedWheel$lambda$0(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "enchantedFrame$lambda$3(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;",
                    "setupStructure$lambda$1(Lnet/minecraft/client/renderer/RenderType;Ljava/lang/Boolean;)Ldev/engine_room/flywheel/api/material/Material;"
            },
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private static void tensa$noGlintMaterial(
            RenderType renderType,
            Boolean shaded,
            CallbackInfoReturnable<Object> cir
    ) {
        // Setting a return value cancels the lambda, so the code that would build the material
        // never runs and its caller receives null.
        if (!CemRenderGlint.enabled()) {
            cir.setReturnValue(null);
        }
    }

}
