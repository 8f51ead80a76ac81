/*
 * Runs at the start of the pump upgrade's hand-fill and container-fill methods. It asks
 * LinkedPumpHand.skipsHand about the player's held stack and the item fluid handler's container,
 * with a predicate that tests a stack for the linked storage endpoint data component. When
 * skipsHand returns false, the original method runs as usual.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.linked_pump_hand;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;
import net.p3pp3rf1y.sophisticatedcore.upgrades.pump.PumpUpgradeWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.fixes.LinkedPumpHand;

/** Skips hand fluid transfers when the held item carries a linked storage endpoint. */
@Mixin(value = PumpUpgradeWrapper.class, remap = false)
public abstract class PumpUpgradeWrapperMixin {

    /**
     * require = 2 demands one successful injection in each named method, so a renamed or re-signed
     * target fails loudly.
     */
    @Inject(
            method = {"fillFromHand", "fillContainerInHand"},
            at = @At("HEAD"),
            cancellable = true,
            require = 2
    )
    private void tensa$skipLinkedCarrier(
            Player player,
            InteractionHand hand,
            IFluidHandlerItem itemFluidHandler,
            IFluidHandler storageFluidHandler,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (LinkedPumpHand.skipsHand(
                player.getItemInHand(hand),
                itemFluidHandler.getContainer(),
                stack -> stack.has(ModCoreDataComponents.LINKED_STORAGE_ENDPOINT.get())
        )) {
            // Setting a return value cancels the rest of the original method, and the caller
            // receives false.
            cir.setReturnValue(false);
        }
    }
}
