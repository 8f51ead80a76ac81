/*
 * Runs extra setup after every SmartBlockEntity constructor by passing the new instance and the
 * SmartBlockEntity class to AzimuthListenerRace.makeThreadSafe.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.azimuth_listener_race;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.AzimuthListenerRace;

@Mixin(value = SmartBlockEntity.class, remap = false)
public abstract class SmartBlockEntityMixin {
    /**
     * TAIL runs after all constructor code. require = 1 makes Mixin fail to apply if no
     * constructor matches.
     */
    @Inject(method = "<init>", at = @At("TAIL"), require = 1)
    private void tensa$threadSafeAzimuthListeners(CallbackInfo ci) {
        AzimuthListenerRace.makeThreadSafe(this, SmartBlockEntity.class);
    }
}
