// Stand-in for Sophisticated Backpacks' net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.ScopedBackpackFluidHandler:
// a backpack stack's item fluid handler; before each fluid call onContainer points the shared wrapper back at the
// stack the handler was made for (the call the backpack_fluid_restore mixin wraps).
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.function.Function;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class ScopedBackpackFluidHandler implements IFluidHandlerItem {
    private final BackpackWrapper wrapper;
    private final ItemStack container;

    public ScopedBackpackFluidHandler(BackpackWrapper wrapper) {
        this.wrapper = wrapper;
        this.container = wrapper.getBackpack();
    }

    private <T> T onContainer(Function<IFluidHandler, T> call) {
        wrapper.setBackpackStack(container);
        return call.apply(wrapper.getFluidHandler());
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        return onContainer(handler -> handler.fill(resource, action));
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        return onContainer(handler -> handler.drain(maxDrain, action));
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }
}
