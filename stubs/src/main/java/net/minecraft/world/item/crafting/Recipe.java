// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe: what the mod reads of a recipe (its
// serializer, its result, and its data through CODEC).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    /** Encodes a recipe to the data it was loaded from, in any format; decodes such data back to a recipe. */
    Codec<Recipe<?>> CODEC = new Codec<>() {
        @Override
        public <D> DataResult<D> encode(Recipe<?> recipe, DynamicOps<D> ops, D prefix) {
            // Only recipes loaded from data can be encoded here, whereas Minecraft's CODEC encodes
            // any recipe through its serializer's codec.
            if (!(recipe instanceof JsonRecipe data)) {
                return DataResult.error(() -> "Not a data recipe: " + recipe);
            }
            D encoded = JsonOps.INSTANCE.convertTo(ops, data.json());
            if (prefix == null || prefix.equals(ops.empty())) {
                return DataResult.success(encoded);
            }
            return ops.getMapValues(encoded).flatMap(entries -> {
                DataResult<D> merged = DataResult.success(prefix);
                for (Pair<D, D> entry : entries.toList()) {
                    merged = merged.flatMap(map -> ops.mergeToMap(map, entry.getFirst(), entry.getSecond()));
                }
                return merged;
            });
        }

        @Override
        public <D> DataResult<Pair<Recipe<?>, D>> decode(DynamicOps<D> ops, D input) {
            JsonElement json = ops.convertTo(JsonOps.INSTANCE, input);
            return JsonRecipe.fromJson(json).map(recipe -> Pair.of(recipe, ops.empty()));
        }
    };

    RecipeSerializer<?> getSerializer();

    /** The item this recipe makes, or an empty stack when it names none (or an unregistered item). */
    ItemStack getResultItem(HolderLookup.Provider registries);
}
