/*
 * Draws the forced-chunks overlay on Xaero's world map. After GuiMap's init it registers the
 * layer's toggle with the shared toggle bar. After each render it hands GuiMap's camera, scale,
 * screen size and current map dimension to ForcedChunksLayer, skipping the frame when no map world
 * is available.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_forced_chunks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.ui.xaero.ForcedChunksLayer;
import uk.garsabex.tensa.aeronautics.ui.xaero.MapToggles;

import xaero.map.MapProcessor;
import xaero.map.gui.GuiMap;

/**
 * remap = false keeps target member names as written, so the shadowed names must match GuiMap's
 * own fields exactly.
 */
@Mixin(value = GuiMap.class, remap = false)
public abstract class GuiMapMixin extends Screen {
    @Shadow private double scale;
    @Shadow private double cameraX;
    @Shadow private double cameraZ;
    @Shadow private MapProcessor mapProcessor;

    /**
     * Exists only to satisfy the compiler; mixin classes are never instantiated themselves.
     */
    protected GuiMapMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"), require = 1)
    private void tensa$registerForcedChunksToggle(CallbackInfo ci) {
        MapToggles.register(ForcedChunksLayer.TOGGLE);
    }

    @Inject(method = "render", at = @At("TAIL"), require = 1)
    private void tensa$renderForcedChunks(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Without a map world there is no dimension to pass, so nothing is drawn this frame.
        if (mapProcessor == null || mapProcessor.getMapWorld() == null) return;
        ForcedChunksLayer.render(
                graphics,
                this.width,
                this.height,
                this.scale,
                this.cameraX,
                this.cameraZ,
                mapProcessor.getMapWorld().getCurrentDimensionId(),
                mouseX,
                mouseY
        );
    }
}
