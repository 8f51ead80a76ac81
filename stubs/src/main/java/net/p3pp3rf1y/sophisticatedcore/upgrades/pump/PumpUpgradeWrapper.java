// Stand-in for Sophisticated Core's PumpUpgradeWrapper: the two hand-fluid methods the linked_pump_hand mixin
// targets (the fluid transfer itself is left out).
package net.p3pp3rf1y.sophisticatedcore.upgrades.pump;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class PumpUpgradeWrapper {
    public PumpUpgradeWrapper() {
    }

    private boolean fillFromHand(Player player, InteractionHand hand, IFluidHandlerItem itemFluidHandler,
                                 IFluidHandler storageFluidHandler) {
        return false;
    }

    private boolean fillContainerInHand(Player player, InteractionHand hand, IFluidHandlerItem itemFluidHandler,
                                        IFluidHandler storageFluidHandler) {
        return false;
    }
}
