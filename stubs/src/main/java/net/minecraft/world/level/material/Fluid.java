// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: the type of BuiltInRegistries.FLUID and the
// fluid state it gives by default.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public final FluidState defaultFluidState() {
        return defaultState;
    }
}
