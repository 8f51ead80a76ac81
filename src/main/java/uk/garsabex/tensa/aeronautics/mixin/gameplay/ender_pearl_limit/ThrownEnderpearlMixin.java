/*
 * On the server, on the ticks EnderPearlLimit.checksNow picks, counts the pearls within RADIUS of
 * this one. When that count exceeds LIMIT, it asks isExtra whether this pearl should go, giving it
 * age, entity id and owner for each pearl. A pearl that must go is logged through noteRemoved,
 * discarded, and its tick cancelled.
 */
package uk.garsabex.tensa.aeronautics.mixin.gameplay.ender_pearl_limit;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.gameplay.EnderPearlLimit;

@Mixin(ThrownEnderpearl.class)
public abstract class ThrownEnderpearlMixin {

    private static final String BORN = "tensa_aeronautics:born";

    /**
     * Returns ticks since a birth time kept in persistent data, capped at Integer.MAX_VALUE. The
     * first call back-dates the birth by tickCount: a pearl 20 ticks old at game time 1000 is
     * stored as born at 980 and has age 20.
     */
    private static int tensa$age(ThrownEnderpearl pearl) {
        CompoundTag data = pearl.getPersistentData();
        long now = pearl.level().getGameTime();
        if (!data.contains(BORN)) {
            data.putLong(BORN, now - pearl.tickCount);
        }
        return (int) Math.min(Integer.MAX_VALUE, now - data.getLong(BORN));
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true, require = 1)
    private void tensa$limitPearlsPerChamber(CallbackInfo ci) {
        ThrownEnderpearl self = (ThrownEnderpearl) (Object) this;
        Level level = self.level();
        // Client copies are skipped; checksNow decides from tickCount and entity id whether this
        // tick does the scan.
        if (level.isClientSide() || !EnderPearlLimit.checksNow(self.tickCount, self.getId())) {
            return;
        }
        // The distance filter turns the box into a sphere of radius RADIUS, which includes this pearl.
        List<ThrownEnderpearl> nearby = level.getEntitiesOfClass(ThrownEnderpearl.class,
                self.getBoundingBox().inflate(EnderPearlLimit.RADIUS),
                p -> p.distanceToSqr(self) <= EnderPearlLimit.RADIUS * EnderPearlLimit.RADIUS);
        // The list includes this pearl, so isExtra is only consulted once the count with this
        // pearl included exceeds LIMIT.
        if (nearby.size() > EnderPearlLimit.LIMIT
                && EnderPearlLimit.isExtra(self, nearby, ThrownEnderpearlMixin::tensa$age, Entity::getId,
                        p -> ((ProjectileOwnerAccessor) p).tensa$ownerUuid())) {
            EnderPearlLimit.noteRemoved(self.getBlockX(), self.getBlockY(), self.getBlockZ(), nearby.size());
            self.discard();
            ci.cancel();
        }
    }
}
