// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the stand-ins name, plus a host helper
// that registers further item ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = registerItem("minecraft:air");
    public static final Item LIGHT = registerItem("minecraft:light");

    private Items() {}

    /** Host helper: the item registered under {@code id}, registering a plain item if there is none yet. */
    public static synchronized Item registerItem(String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        return BuiltInRegistries.ITEM.containsKey(key) ? BuiltInRegistries.ITEM.get(key)
                : Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties()));
    }
}
