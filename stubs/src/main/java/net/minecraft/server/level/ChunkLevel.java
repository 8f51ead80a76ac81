// Stand-in for Minecraft's net.minecraft.server.level.ChunkLevel: ticket levels (lower is stronger; 33 = a
// fully loaded chunk, one more per generation step short of full).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.status.ChunkStatus;

public final class ChunkLevel {
    public static final int FULL_CHUNK_LEVEL = 33;

    private ChunkLevel() {
    }

    public static int byStatus(ChunkStatus status) {
        return FULL_CHUNK_LEVEL + ChunkStatus.FULL.getIndex() - status.getIndex();
    }
}
