// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache: a server level's chunk source; only its
// distance manager (the chunk tickets, read through an accessor mixin) and the ticket calls.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public final ServerLevel level;
    private final DistanceManager distanceManager = new DistanceManager();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T key) {
        distanceManager.addRegionTicket(type, pos, distance, key);
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T key) {
        distanceManager.removeRegionTicket(type, pos, distance, key);
    }
}
