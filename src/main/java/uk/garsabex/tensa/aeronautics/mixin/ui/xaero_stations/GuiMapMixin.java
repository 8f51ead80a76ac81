package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_stations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.ui.xaero.MapToggles;
import uk.garsabex.tensa.aeronautics.ui.xaero.StationsToggle;

import xaero.map.gui.GuiMap;

@Mixin(value = GuiMap.class, remap = false)
public abstract class GuiMapMixin {

    /** init runs on every open and resize; MapToggles.register tolerates repeats. */
    @Inject(method = "init", at = @At("TAIL"), require = 1)
    private void tensa$registerStationsToggle(CallbackInfo ci) {
        MapToggles.register(StationsToggle.INSTANCE);
    }
}
