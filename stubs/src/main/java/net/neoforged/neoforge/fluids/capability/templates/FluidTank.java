// Stand-in for NeoForge's net.neoforged.neoforge.fluids.capability.templates.FluidTank: one tank of one fluid.
package net.neoforged.neoforge.fluids.capability.templates;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    protected final int capacity;
    protected FluidStack fluid = FluidStack.EMPTY;

    public FluidTank(int capacity) {
        this.capacity = capacity;
    }

    public FluidStack getFluid() {
        return fluid;
    }

    public void setFluid(FluidStack fluid) {
        this.fluid = fluid;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Fluids match by fluid alone and no change hook runs after a fill or drain; NeoForge's
        // FluidTank also compares data components and calls onContentsChanged.
        if (resource.isEmpty() || !fluid.isEmpty() && fluid.getFluid() != resource.getFluid()) return 0;
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (action.execute() && filled > 0) fluid = resource.copyWithAmount(fluid.getAmount() + filled);
        return filled;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack drained = fluid.copyWithAmount(Math.min(maxDrain, fluid.getAmount()));
        if (action.execute()) fluid = fluid.copyWithAmount(fluid.getAmount() - drained.getAmount());
        return drained;
    }
}
