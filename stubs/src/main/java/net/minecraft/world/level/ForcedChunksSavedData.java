// Stand-in for Minecraft's net.minecraft.world.level.ForcedChunksSavedData (with NeoForge's mod ticket
// trackers): a level's "chunks" saved data, the /forceload chunks and the mods' forced chunks.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.common.world.chunk.ForcedChunkManager;

public class ForcedChunksSavedData extends SavedData {
    private final LongSet chunks = new LongOpenHashSet();
    private final ForcedChunkManager.TicketTracker<BlockPos> blockForcedChunks = new ForcedChunkManager.TicketTracker<>();
    private final ForcedChunkManager.TicketTracker<UUID> entityForcedChunks = new ForcedChunkManager.TicketTracker<>();

    public ForcedChunksSavedData() {
    }

    public static SavedData.Factory<ForcedChunksSavedData> factory() {
        return new SavedData.Factory<>(ForcedChunksSavedData::new, ForcedChunksSavedData::load, null);
    }

    /** Reads the "Forced" chunk list. */
    public static ForcedChunksSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ForcedChunksSavedData data = new ForcedChunksSavedData();
        // Forced is read and written as a list of long tags, where Minecraft uses a long array;
        // unlike NeoForge, the mod ticket trackers are neither loaded nor saved.
        for (Tag chunk : tag.getList("Forced", Tag.TAG_LONG)) {
            data.chunks.add(((NumericTag) chunk).getAsLong());
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag forced = new ListTag();
        chunks.forEach(chunk -> forced.add(LongTag.valueOf(chunk)));
        tag.put("Forced", forced);
        return tag;
    }

    public LongSet getChunks() {
        return chunks;
    }

    public ForcedChunkManager.TicketTracker<BlockPos> getBlockForcedChunks() {
        return blockForcedChunks;
    }

    public ForcedChunkManager.TicketTracker<UUID> getEntityForcedChunks() {
        return entityForcedChunks;
    }
}
