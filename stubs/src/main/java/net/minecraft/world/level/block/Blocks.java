// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks tensa_aeronautics names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("minecraft:air", BlockBehaviour.Properties.of().air());
    /**
     * Default properties here, so hardness 0; Minecraft's water has strength 100 and no collision.
     */
    public static final Block WATER = register("minecraft:water", BlockBehaviour.Properties.of());
    /** Unbreakable in Minecraft (strength -1). */
    public static final Block LIGHT = register("minecraft:light", BlockBehaviour.Properties.of().strength(-1.0f, 3600000.8f));

    private Blocks() {}

    private static Block register(String id, BlockBehaviour.Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, id, new Block(properties));
    }
}
