/*
 * Routes GuiMap's render and click events to RailwayLayer together with the map's shadowed camera,
 * scale and cursor block position. Both paths compute the current map dimension through one
 * helper, which yields null when the map processor or world is missing. A click the layer accepts
 * cancels GuiMap's click handling.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_railway;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.ui.xaero.RailwayLayer;

import xaero.map.MapProcessor;
import xaero.map.gui.GuiMap;

/**
 * Draws the railway layer on Xaero's world map and lets it handle mouse
 * clicks before the map does.
 */
@Mixin(value = GuiMap.class, remap = false)
public abstract class GuiMapMixin {
    @Shadow private double scale;
    @Shadow private double cameraX;
    @Shadow private double cameraZ;
    @Shadow private int mouseBlockPosX;
    @Shadow private int mouseBlockPosZ;
    @Shadow private MapProcessor mapProcessor;

    @Unique
    private ResourceKey<Level> tensa$mapDimension() {
        // Null is passed to RailwayLayer when no map world is loaded, so the layer receives null
        // rather than an exception being thrown here.
        return (mapProcessor == null || mapProcessor.getMapWorld() == null)
                ? null
                : mapProcessor.getMapWorld().getCurrentDimensionId();
    }

    @Inject(method = "render", at = @At("TAIL"), require = 1)
    private void tensa$renderRailway(GuiGraphics graphics, int mouseX, int mouseY,
                                     float partialTicks, CallbackInfo ci) {
        RailwayLayer.render((GuiMap) (Object) this, graphics, mouseX, mouseY,
                scale, cameraX, cameraZ, mouseBlockPosX, mouseBlockPosZ,
                tensa$mapDimension());
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true, require = 1)
    private void tensa$clickStation(double mouseX, double mouseY, int button,
                                    CallbackInfoReturnable<Boolean> cir) {
        // Unlike render, the click path passes no cursor block position; the layer works from the
        // screen coordinates, scale and camera.
        if (RailwayLayer.click((GuiMap) (Object) this, mouseX, mouseY, button,
                scale, cameraX, cameraZ, tensa$mapDimension())) {
            cir.setReturnValue(true);
        }
    }
}
