package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_colony_buildings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.ui.xaero.ColonyBuildingsLayer;
import uk.garsabex.tensa.aeronautics.ui.xaero.MapToggles;

import xaero.map.MapProcessor;
import xaero.map.gui.GuiMap;

/**
 * Registers the Colony Buildings map toggle and draws the building icons.
 *
 * <p>The shadows below must match the field names of Xaero's WorldMap
 * {@code GuiMap}; recheck them on updates.
 */
@Mixin(value = GuiMap.class, remap = false)
public abstract class GuiMapMixin extends Screen {

    @Shadow
    private double scale;

    @Shadow
    private double cameraX;

    @Shadow
    private double cameraZ;

    @Shadow
    private MapProcessor mapProcessor;

    /**
     * Exists only because the mixin extends Screen and Java requires a matching constructor.
     */
    protected GuiMapMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"), require = 1)
    private void tensa_aeronautics$registerColonyBuildingsToggle(CallbackInfo ci) {
        MapToggles.register(ColonyBuildingsLayer.TOGGLE);
    }

    /** Draws the colony buildings on top of the rendered map. */
    @Inject(method = "render", at = @At("TAIL"), require = 1)
    private void tensa_aeronautics$renderColonyBuildings(GuiGraphics graphics, int mouseX, int mouseY,
                                                          float partialTicks, CallbackInfo ci) {
        // Skip drawing while no map world is loaded. Checking it here also guards the second
        // getMapWorld() call below.
        if (mapProcessor == null || mapProcessor.getMapWorld() == null) return;
        // width and height come from Screen. scale and camera position let the layer convert world
        // coordinates to screen pixels.
        ColonyBuildingsLayer.render(graphics, width, height, scale, cameraX, cameraZ,
                mapProcessor.getMapWorld().getCurrentDimensionId(), mouseX, mouseY);
    }
}
