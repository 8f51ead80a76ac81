// Stand-in for Sophisticated Core's PumpUpgradeWrapper: the two hand-fluid transfers the linked_pump_hand mixin
// targets; each moves what fits between the held item's handler and the storage, then puts the item handler's
// container into the hand.
package net.p3pp3rf1y.sophisticatedcore.upgrades.pump;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class PumpUpgradeWrapper {
    public PumpUpgradeWrapper() {
    }

    private boolean fillFromHand(Player player, InteractionHand hand, IFluidHandlerItem itemFluidHandler,
                                 IFluidHandler storageFluidHandler) {
        return transfer(player, hand, itemFluidHandler, itemFluidHandler, storageFluidHandler);
    }

    private boolean fillContainerInHand(Player player, InteractionHand hand, IFluidHandlerItem itemFluidHandler,
                                        IFluidHandler storageFluidHandler) {
        return transfer(player, hand, itemFluidHandler, storageFluidHandler, itemFluidHandler);
    }

    private static boolean transfer(Player player, InteractionHand hand, IFluidHandlerItem itemFluidHandler,
                                    IFluidHandler from, IFluidHandler to) {
        int fits = to.fill(from.drain(Integer.MAX_VALUE, FluidAction.SIMULATE), FluidAction.SIMULATE);
        FluidStack moved = from.drain(fits, FluidAction.EXECUTE);
        if (moved.isEmpty()) {
            return false;
        }
        to.fill(moved, FluidAction.EXECUTE);
        player.setItemInHand(hand, itemFluidHandler.getContainer());
        return true;
    }
}
