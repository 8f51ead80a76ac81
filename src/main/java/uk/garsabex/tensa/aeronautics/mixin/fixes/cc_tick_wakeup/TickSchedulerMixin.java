/*
 * Adds a throttled pass at the head of ComputerCraft's TickScheduler.tick.
 * CcTickWakeup.chunksToWake picks keys of the delayed map using the two token tests below, and
 * each picked key goes back through the scheduler's own onChunkTicketChanged.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.cc_tick_wakeup;

import dan200.computercraft.shared.util.TickScheduler;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ChunkLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.CcTickWakeup;

/**
 * Every 20 ticks, looks for delayed block entity ticks whose chunk is loaded and wakes them.
 *
 * The wake-up reports the owner's chunk as changing from just below the full ticket level to full,
 * so the scheduler handles it as a freshly loaded chunk.
 */
@Mixin(value = TickScheduler.class, remap = false)
public abstract class TickSchedulerMixin {
    /**
     * Shadowed map from a chunk key to the tokens waiting on it.
     */
    @Shadow @Final private static Map<Object, List<TickScheduler.Token>> delayed;
    /**
     * Calls bind to TickScheduler's own static method, so this body never runs.
     */
    @Shadow public static void onChunkTicketChanged(ServerLevel level, long position, int before, int after) {
        throw new AssertionError();
    }

    @Unique private static int tensa$ticks;

    @Inject(method = "tick", at = @At("HEAD"), require = 1)
    private static void tensa$wakeLoadedChunks(CallbackInfo ci) {
        // The counter rises even while the map is empty and is only reset when a pass runs. Once
        // it reaches 20, the pass runs on the first tick the map is non-empty.
        if (++tensa$ticks < 20 || delayed.isEmpty()) return;
        tensa$ticks = 0;

        final int full = ChunkLevel.byStatus(ChunkStatus.FULL);
        for (Object chunk : CcTickWakeup.chunksToWake(delayed,
                TickSchedulerMixin::tensa$chunkLoaded,
                TickSchedulerMixin::tensa$currentOrRemoved)) {
            // The first token of the chunk's list supplies the level and position.
            final BlockEntity owner = ((TickSchedulerTokenAccessor) delayed.get(chunk).get(0)).tensa$owner();
            onChunkTicketChanged((ServerLevel) owner.getLevel(), ChunkPos.asLong(owner.getBlockPos()), full + 1, full);
        }
    }

    @Unique
    private static boolean tensa$chunkLoaded(TickScheduler.Token token) {
        final BlockEntity owner = ((TickSchedulerTokenAccessor) token).tensa$owner();
        // A null or client level fails instanceof, so the result is false.
        return owner.getLevel() instanceof ServerLevel level && level.isLoaded(owner.getBlockPos());
    }

    @Unique
    private static boolean tensa$currentOrRemoved(TickScheduler.Token token) {
        final BlockEntity owner = ((TickSchedulerTokenAccessor) token).tensa$owner();
        final BlockPos pos = owner.getBlockPos();
        // True for a removed block entity, or when its level still holds this exact instance at
        // its position. A different block entity at that position, or a null level, gives false.
        return owner.isRemoved() || owner.getLevel() != null && owner.getLevel().getBlockEntity(pos) == owner;
    }
}
