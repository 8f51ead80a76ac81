// Stand-in for NeoForge's net.neoforged.neoforge.fluids.capability.IFluidHandler: fills and drains fluid.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidHandler {
    /** How much of {@code resource} was (or, simulated, would be) taken in. */
    int fill(FluidStack resource, FluidAction action);

    /** Up to {@code maxDrain} of the fluid held, taken out unless simulated. */
    FluidStack drain(int maxDrain, FluidAction action);

    enum FluidAction {
        EXECUTE,
        SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }
    }
}
