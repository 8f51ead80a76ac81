// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownEnderpearl: a thrown pearl with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ThrownEnderpearl extends Projectile {
    public ThrownEnderpearl(Level level) {
        super(level, 0.25f, 0.25f);
    }

    /** A pearl thrown by {@code owner}, starting at its eye height. */
    public ThrownEnderpearl(Level level, LivingEntity owner) {
        this(level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    /** Declared here as in Minecraft, so mixins can target ThrownEnderpearl.tick(). */
    @Override
    public void tick() {
        // Only counts ticks, so the pearl never flies, falls or lands, unlike Minecraft's.
        super.tick();
    }
}
