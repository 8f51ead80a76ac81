/*
 * Adds the claims toggle to the map's toggles whenever Xaero's WorldMap GuiMap screen finishes
 * init.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_claims;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.ui.xaero.ClaimsToggle;
import uk.garsabex.tensa.aeronautics.ui.xaero.MapToggles;

import xaero.map.gui.GuiMap;

@Mixin(value = GuiMap.class, remap = false)
public abstract class GuiMapMixin {

    /**
     * TAIL runs after the screen's own init, and require = 1 makes the mixin fail to apply if the
     * injection point is missing.
     */
    @Inject(method = "init", at = @At("TAIL"), require = 1)
    private void tensa_aeronautics$registerClaimsToggle(CallbackInfo ci) {
        // This runs on every init, so the same INSTANCE is registered each time.
        MapToggles.register(ClaimsToggle.INSTANCE);
    }
}
