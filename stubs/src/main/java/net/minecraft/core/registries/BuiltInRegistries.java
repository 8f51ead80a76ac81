// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the static registries the host fills
// (e.g. Registry.register(BuiltInRegistries.ITEM, id, new Item(...)) or Items.registerItem(id)).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY =
            new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
    public static final Registry<Item> ITEM = add(Registries.ITEM, "air");
    public static final Registry<Block> BLOCK = add(Registries.BLOCK, "air");
    /**
     * Built without a default key; Minecraft's fluid registry defaults to empty.
     */
    public static final Registry<Fluid> FLUID = add(Registries.FLUID);
    /**
     * Built without a default key; Minecraft's entity type registry defaults to pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(Registries.ENTITY_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = add(Registries.RECIPE_SERIALIZER);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(Registries.DATA_COMPONENT_TYPE);

    static {
        // The vanilla entries the stand-ins define (air, light) register themselves when their classes load.
        for (String name : new String[] {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items"}) {
            try {
                Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private BuiltInRegistries() {}

    private static <T> Registry<T> add(ResourceKey<? extends Registry<T>> key) {
        return Registry.register(REGISTRY, key.location(), new Registry<>(key));
    }

    private static <T> Registry<T> add(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        return Registry.register(REGISTRY, key.location(), new Registry<>(key, ResourceLocation.withDefaultNamespace(defaultPath)));
    }
}
