/*
 * Cancels another mod's static right-click-block nozzle handler before its body runs when the
 * event is for the off hand, so that handler only ever acts on main-hand clicks.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.westernpump_offhand_click;

import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "me.jamino.westernpump.content.nozzle.NozzleEventHandler", remap = false)
public abstract class NozzleEventHandlerMixin {

    /**
     * With require = 1 the mixin fails to apply when the target method is missing, rather than
     * silently doing nothing.
     */
    @Inject(method = "onRightClickBlock", at = @At("HEAD"), cancellable = true, require = 1)
    private static void tensa$mainHandOnly(PlayerInteractEvent.RightClickBlock event, CallbackInfo ci) {
        if (event.getHand() == InteractionHand.OFF_HAND) {
            ci.cancel();
        }
    }
}
