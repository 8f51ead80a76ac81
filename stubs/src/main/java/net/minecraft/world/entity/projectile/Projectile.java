// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: the owner, kept as its UUID.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(Level level, float width, float height) {
        super(level, width, height);
    }

    public void setOwner(Entity owner) {
        this.ownerUUID = owner == null ? null : owner.getUUID();
        this.cachedOwner = owner;
    }

    /** The owner, found by UUID among the level's entities when not cached. */
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID == null || level() == null) return null;
        for (Entity entity : level().getAllEntities()) {
            if (ownerUUID.equals(entity.getUUID())) return cachedOwner = entity;
        }
        return null;
    }
}
