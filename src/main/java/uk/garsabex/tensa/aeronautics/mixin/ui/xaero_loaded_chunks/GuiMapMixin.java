/*
 * Draws the loaded-chunks overlay on Xaero's world map. After init it registers the layer's toggle
 * with the shared toggle bar. After each render it passes GuiMap's camera and scale plus a flag
 * saying whether the map shows the player's own dimension.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_loaded_chunks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.ui.xaero.LoadedChunksLayer;
import uk.garsabex.tensa.aeronautics.ui.xaero.MapToggles;

import xaero.map.MapProcessor;
import xaero.map.gui.GuiMap;

/**
 * Same target as the other GuiMap mixins, each adding its own TAIL injections.
 */
@Mixin(value = GuiMap.class, remap = false)
public abstract class GuiMapMixin extends Screen {
    @Shadow private double scale;
    @Shadow private double cameraX;
    @Shadow private double cameraZ;
    @Shadow private MapProcessor mapProcessor;

    protected GuiMapMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"), require = 1)
    private void tensa$registerLoadedChunksToggle(CallbackInfo ci) {
        MapToggles.register(LoadedChunksLayer.TOGGLE);
    }

    @Inject(method = "render", at = @At("TAIL"), require = 1)
    private void tensa$renderLoadedChunks(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // False when there is no player, no processor, no map world, or the player's level differs
        // from the map's dimension.
        boolean sameDimension =
                mc.player != null &&
                        mapProcessor != null &&
                        mapProcessor.getMapWorld() != null &&
                        mc.player.level().dimension().equals(mapProcessor.getMapWorld().getCurrentDimensionId());

        // Called even when sameDimension is false; the layer decides what to draw in that case.
        LoadedChunksLayer.render(graphics, width, height, scale, cameraX, cameraZ, sameDimension);
    }
}
