// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a level on the server, with its chunk
// source (tickets), its force-loaded chunks (kept in the "chunks" ForcedChunksSavedData) and saved data.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ForcedChunksSavedData;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    /** Host: also add it to the server with {@link MinecraftServer#addLevel}. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    /** As /forceload does (saved data and a "forced" ticket); true when it changed something. */
    public boolean setChunkForced(int x, int z, boolean forced) {
        ForcedChunksSavedData data = dataStorage.computeIfAbsent(ForcedChunksSavedData.factory(), "chunks");
        long chunk = ChunkPos.asLong(x, z);
        boolean changed = forced ? data.getChunks().add(chunk) : data.getChunks().remove(chunk);
        if (changed) {
            data.setDirty();
            ChunkPos pos = new ChunkPos(x, z);
            if (forced) {
                chunkSource.addRegionTicket(TicketType.FORCED, pos, 2, pos);
            } else {
                chunkSource.removeRegionTicket(TicketType.FORCED, pos, 2, pos);
            }
        }
        return changed;
    }

    /** The chunks force-loaded with /forceload. */
    public LongSet getForcedChunks() {
        ForcedChunksSavedData data = dataStorage.get(ForcedChunksSavedData.factory(), "chunks");
        return data != null ? LongSets.unmodifiable(data.getChunks()) : LongSets.EMPTY_SET;
    }
}
