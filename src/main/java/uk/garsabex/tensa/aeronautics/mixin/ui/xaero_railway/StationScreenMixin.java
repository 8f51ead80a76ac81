/*
 * Makes Create's station screen treat a map mod as present by replacing mapModsPresent's result
 * before its body runs.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_railway;

import com.simibubi.create.content.trains.station.StationScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Station screen: always report a map mod as present.
@Mixin(value = StationScreen.class, remap = false)
public abstract class StationScreenMixin {
    @Inject(method = "mapModsPresent", at = @At("HEAD"), cancellable = true,
            require = 1)
    private void tensa$mapPresent(CallbackInfoReturnable<Boolean> cir) {
        // Cancels at HEAD, so the original check is never evaluated.
        cir.setReturnValue(true);
    }
}
