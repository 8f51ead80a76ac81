package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

class OtherFixesTest {
    @Test
    void ccWakesLoadedChunksWhoseTokensAreAllCurrent() {
        Map<String, List<String>> parked = new LinkedHashMap<>();
        parked.put("a", List.of("t", "t"));
        parked.put("stale", List.of("t", "old"));
        parked.put("unloaded", List.of("unloaded"));
        parked.put("empty", List.of());
        parked.put("firstDecides", List.of("t", "unloaded"));
        assertEquals(List.of("a", "firstDecides"),
                CcTickWakeup.chunksToWake(parked, t -> !t.equals("unloaded"), t -> !t.equals("old")));
    }

    @Test
    void xaeroUploadsInOrderOnlyWhenTheNewestSharesAnOlderTexture() {
        assertFalse(XaeroUploadOrder.mustUploadInOrder(List.<Integer>of(), i -> i));
        assertFalse(XaeroUploadOrder.mustUploadInOrder(List.of(1), i -> i));
        assertTrue(XaeroUploadOrder.mustUploadInOrder(List.of(1, 2, 1), i -> i));
        assertFalse(XaeroUploadOrder.mustUploadInOrder(List.of(1, 1, 2), i -> i));
    }

    @Test
    @ExtendWith(WithMixins.class)
    void broadcastUsesTheLoadedChunkElseTheTickingOne() {
        ServerLevel level = new ServerLevel(TestHost.HOST.server, Level.OVERWORLD);
        ServerPlayer watcher = new ServerPlayer(TestHost.HOST.server, level, new GameProfile(UUID.randomUUID(), "w"));
        ServerChunkCache cache = level.getChunkSource();
        for (int x = 0; x < 2; x++) { // chunk 0 loaded but not ticking, chunk 1 ticking
            ChunkHolder holder = cache.holder(new ChunkPos(x, 0));
            holder.setChunk(new LevelChunk(level, holder.getPos()), ChunkStatus.FULL, x == 1);
            holder.seenBy.add(watcher);
            cache.blockChanged(new BlockPos(x * 16, 64, 0));
        }
        cache.tickChunks();
        assertEquals(List.of(List.of(new BlockPos(0, 64, 0)), List.of(new BlockPos(16, 64, 0))), watcher.connection.sent);
    }
}
