// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: only the type of BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

/**
 * The body is empty, with no factory, size or category, unlike Minecraft's EntityType.
 */
public final class EntityType<T extends Entity> {
}
