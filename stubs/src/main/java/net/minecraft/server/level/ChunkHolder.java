// Stand-in for Minecraft's net.minecraft.server.level.ChunkHolder: one chunk position's chunk, the status it
// reached and whether it ticks (the host sets them), its changed blocks and the players that see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ChunkHolder {
    private final ChunkPos pos;
    @Nullable
    private ChunkAccess chunk;
    private ChunkStatus status = ChunkStatus.EMPTY;
    private boolean ticking;
    private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
    /** Host: the players that see this chunk (vanilla asks the chunk map). */
    public final List<ServerPlayer> seenBy = new ArrayList<>();

    public ChunkHolder(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    /** Host: the chunk has reached {@code status}; {@code ticking} when its ticket level lets it tick. */
    public void setChunk(@Nullable ChunkAccess chunk, ChunkStatus status, boolean ticking) {
        this.chunk = chunk;
        this.status = status;
        this.ticking = ticking;
    }

    /** The chunk, when it has reached at least {@code wanted}. */
    @Nullable
    public ChunkAccess getChunkIfPresent(ChunkStatus wanted) {
        return chunk != null && status.isOrAfter(wanted) ? chunk : null;
    }

    /** The full chunk, only while it ticks. */
    @Nullable
    public LevelChunk getTickingChunk() {
        return ticking && chunk instanceof LevelChunk levelChunk ? levelChunk : null;
    }

    public void blockChanged(BlockPos pos) {
        // Records the position even while the chunk does not tick, where Minecraft drops changes
        // to chunks that don't tick.
        changedBlocks.add(pos);
    }

    /** Sends the changed blocks of {@code chunk} to the players that see it; they are then no longer pending. */
    public void broadcastChanges(LevelChunk chunk) {
        if (!changedBlocks.isEmpty()) {
            List<BlockPos> changes = List.copyOf(changedBlocks);
            changedBlocks.clear();
            // Each player gets one list of positions, where Minecraft sends block-update packets
            // per section carrying the block states.
            seenBy.forEach(player -> player.connection.send(changes));
        }
    }
}
