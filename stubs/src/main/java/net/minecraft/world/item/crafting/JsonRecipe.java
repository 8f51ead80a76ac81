// Part of the Minecraft stand-in (no Minecraft class): the one recipe shape of the stand-in recipe manager,
// a recipe file's JSON with its "type" as serializer and its "result" as output.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import com.mojang.serialization.DataResult;

final class JsonRecipe implements Recipe<Object> {
    private final RecipeSerializer<?> serializer;
    private final JsonObject json;

    private JsonRecipe(RecipeSerializer<?> serializer, JsonObject json) {
        this.serializer = serializer;
        this.json = json;
    }

    /** A recipe needs an object with a valid "type" id; its serializer is registered on first sight. Its load
     *  conditions are not part of the recipe, as with NeoForge's decoding. */
    static DataResult<Recipe<?>> fromJson(JsonElement element) {
        if (!element.isJsonObject()) {
            return DataResult.error(() -> "Not a JSON object: " + element);
        }
        JsonObject json = element.getAsJsonObject();
        JsonElement type = json.get("type");
        ResourceLocation id = type != null && type.isJsonPrimitive() ? ResourceLocation.tryParse(type.getAsString()) : null;
        if (id == null) {
            return DataResult.error(() -> "Missing or invalid recipe type: " + type);
        }
        JsonObject data = json.deepCopy();
        data.remove("neoforge:conditions");
        return DataResult.success(new JsonRecipe(serializer(id), data));
    }

    private static RecipeSerializer<?> serializer(ResourceLocation type) {
        synchronized (BuiltInRegistries.RECIPE_SERIALIZER) {
            RecipeSerializer<?> known = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
            // An unseen type is registered on first sight, so any parseable type decodes, whereas
            // Minecraft fails a recipe whose type has no registered serializer.
            return known != null ? known : Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, type,
                    new RecipeSerializer<JsonRecipe>() {
                        @Override
                        public String toString() {
                            return type.toString();
                        }
                    });
        }
    }

    JsonObject json() {
        return json;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return serializer;
    }

    /** "result": "ns:item", or {"id" (or "item"): "ns:item", "count": n}. */
    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        JsonElement result = json.get("result");
        String item = null;
        int count = 1;
        if (result != null && result.isJsonPrimitive()) {
            item = result.getAsString();
        } else if (result != null && result.isJsonObject()) {
            JsonObject object = result.getAsJsonObject();
            JsonElement id = object.has("id") ? object.get("id") : object.get("item");
            item = id != null && id.isJsonPrimitive() ? id.getAsString() : null;
            count = object.has("count") ? object.get("count").getAsInt() : 1;
        }
        ResourceLocation id = item == null ? null : ResourceLocation.tryParse(item);
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            return ItemStack.EMPTY;
        }
        return new ItemStack(BuiltInRegistries.ITEM.get(id), count);
    }

    @Override
    public String toString() {
        return "Recipe[" + json.get("type") + "]";
    }
}
