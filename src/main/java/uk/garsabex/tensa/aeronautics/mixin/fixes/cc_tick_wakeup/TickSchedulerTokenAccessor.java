package uk.garsabex.tensa.aeronautics.mixin.fixes.cc_tick_wakeup;

import dan200.computercraft.shared.util.TickScheduler;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the {@link BlockEntity} that owns a {@code Token}. */
@Mixin(value = TickScheduler.Token.class, remap = false)
public interface TickSchedulerTokenAccessor {
    /**
     * Reads the Token's owner field by its exact name, since remap is off.
     */
    @Accessor("owner")
    BlockEntity tensa$owner();
}
