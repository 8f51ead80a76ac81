// Stand-in for NeoForge's net.neoforged.neoforge.fluids.capability.IFluidHandler: used only as a parameter type.
package net.neoforged.neoforge.fluids.capability;

public interface IFluidHandler {
}
