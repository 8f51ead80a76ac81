/*
 * Exposes a projectile's private ownerUUID field; the pearl-limit mixin passes it to
 * EnderPearlLimit.isExtra as each pearl's owner.
 */
package uk.garsabex.tensa.aeronautics.mixin.gameplay.ender_pearl_limit;

import java.util.UUID;

import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Projectile.class)
public interface ProjectileOwnerAccessor {

    @Accessor("ownerUUID")
    UUID tensa$ownerUuid();
}
