// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType: a component type; its id is its key in
// BuiltInRegistries.DATA_COMPONENT_TYPE, which ItemStack.has/get use against the stack's components.
package net.minecraft.core.component;

/**
 * Declares no members here; Minecraft's component type declares codec accessors.
 */
public interface DataComponentType<T> {
}
