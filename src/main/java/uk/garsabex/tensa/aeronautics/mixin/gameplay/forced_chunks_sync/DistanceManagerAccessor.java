/*
 * Exposes the distance manager's private tickets map, which holds a sorted set of tickets for each
 * chunk, keyed by the chunk position packed into a long, so the forced-chunk sync code can read
 * it.
 */
package uk.garsabex.tensa.aeronautics.mixin.gameplay.forced_chunks_sync;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.server.level.DistanceManager;
import net.minecraft.server.level.Ticket;
import net.minecraft.util.SortedArraySet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(DistanceManager.class)
public interface DistanceManagerAccessor {
    @Accessor("tickets")
    Long2ObjectOpenHashMap<SortedArraySet<Ticket<?>>> tensa$tickets();
}
