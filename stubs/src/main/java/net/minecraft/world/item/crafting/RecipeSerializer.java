// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer: a recipe type id's entry in
// BuiltInRegistries.RECIPE_SERIALIZER ("type" of a recipe file).
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Has no codec or stream codec, unlike Minecraft's RecipeSerializer, so a serializer here only
 * names a recipe type.
 */
public interface RecipeSerializer<T extends Recipe<?>> {
    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String name, S serializer) {
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, name, serializer);
    }
}
