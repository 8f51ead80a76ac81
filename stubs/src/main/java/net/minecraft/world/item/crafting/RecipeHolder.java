// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeHolder: a loaded recipe with its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/**
 * As a record it compares the recipe value as well as the id for equality, whereas Minecraft's
 * RecipeHolder compares by id alone.
 */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    @Override
    public String toString() {
        return id.toString();
    }
}
