// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: the fluid at a position.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() {
        return type;
    }
}
