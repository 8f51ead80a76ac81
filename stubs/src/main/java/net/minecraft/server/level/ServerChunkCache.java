// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache: a server level's chunk source; only its
// distance manager (the chunk tickets, read through an accessor mixin), the ticket calls, and the chunk holders
// whose block changes tickChunks broadcasts.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    public final ServerLevel level;
    private final DistanceManager distanceManager = new DistanceManager();
    private final Map<Long, ChunkHolder> holders = new LinkedHashMap<>();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T key) {
        distanceManager.addRegionTicket(type, pos, distance, key);
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T key) {
        distanceManager.removeRegionTicket(type, pos, distance, key);
    }

    /** Host: the holder at {@code pos}, made when missing (vanilla's chunk map makes them from the tickets). */
    public ChunkHolder holder(ChunkPos pos) {
        return holders.computeIfAbsent(pos.toLong(), k -> new ChunkHolder(pos));
    }

    @Nullable
    public ChunkHolder getVisibleChunkIfPresent(long pos) {
        return holders.get(pos);
    }

    public void blockChanged(BlockPos pos) {
        ChunkHolder holder = getVisibleChunkIfPresent(ChunkPos.asLong(pos));
        if (holder != null) {
            holder.blockChanged(pos);
        }
    }

    /** The server tick's chunk pass: sends the block changes of every ticking chunk. */
    public void tickChunks() {
        // Only broadcasts block changes; Minecraft's pass also ticks the chunks and spawns mobs in
        // them.
        holders.values().forEach(holder -> {
            LevelChunk chunk = holder.getTickingChunk();
            if (chunk != null) {
                holder.broadcastChanges(chunk);
            }
        });
    }
}
