// Stand-in for Minecraft's net.minecraft.server.level.DistanceManager: the chunk tickets per packed chunk
// position (the tickets field is read by an accessor mixin).
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.util.SortedArraySet;
import net.minecraft.world.level.ChunkPos;

public class DistanceManager {
    final Long2ObjectOpenHashMap<SortedArraySet<Ticket<?>>> tickets = new Long2ObjectOpenHashMap<>();

    public void addTicket(long chunk, Ticket<?> ticket) {
        SortedArraySet<Ticket<?>> set = tickets.get(chunk);
        if (set == null) {
            set = SortedArraySet.create(4);
            tickets.put(chunk, set);
        }
        // Only stores the ticket; Minecraft also updates chunk levels so that the chunks load or
        // unload.
        set.add(ticket);
    }

    public void removeTicket(long chunk, Ticket<?> ticket) {
        SortedArraySet<Ticket<?>> set = tickets.get(chunk);
        if (set != null && set.remove(ticket) && set.isEmpty()) {
            tickets.remove(chunk);
        }
    }

    /** A ticket loading the chunks within {@code distance} of {@code pos} (level 33 - distance). */
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T key) {
        addTicket(pos.toLong(), new Ticket<>(type, ChunkLevel.FULL_CHUNK_LEVEL - distance, key));
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T key) {
        removeTicket(pos.toLong(), new Ticket<>(type, ChunkLevel.FULL_CHUNK_LEVEL - distance, key));
    }
}
