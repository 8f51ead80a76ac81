// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: only the type of BuiltInRegistries.FLUID.
package net.minecraft.world.level.material;

public class Fluid {
}
