/*
 * Covers three server-side chunk behaviours. The first is ComputerCraft's TickScheduler running a
 * token that was parked while its chunk was unloaded, once that chunk is loaded again. The second
 * is CcTickWakeup.chunksToWake choosing which parked chunks to wake. The third is ServerChunkCache
 * sending block changes for a chunk that is loaded but not ticking. Each test builds its own level
 * state, either on the shared TestHost server or on a fresh ServerLevel.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dan200.computercraft.shared.util.TickScheduler;

import java.util.ArrayList;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class OtherFixesTest {
    @Test
    void ccTickParkedWhileItsChunkWasUnloadedRunsOnceItIsLoadedAgainWithoutATicketEvent() {
        ServerLevel level = TestHost.HOST.server.overworld();
        BlockPos pos = new BlockPos(320, 64, 320);
        BlockEntity monitor = new BlockEntity(pos, Blocks.AIR.defaultBlockState());
        level.setBlockEntity(monitor);
        List<String> ticks = new ArrayList<>();
        // The chunk is marked unloaded before scheduling, so the first tick has to park the token
        // rather than run it.
        level.setChunkLoaded(new ChunkPos(pos), false);
        TickScheduler.schedule(new TickScheduler.Token(monitor, () -> ticks.add("tick")));
        TickScheduler.tick();
        level.setChunkLoaded(new ChunkPos(pos), true); // C2ME loads it again without a ticket level event
        // Twenty ticks give the scheduler room to notice the reload on its own. The assertion on a
        // single "tick" also shows the token runs exactly once, not once per tick.
        for (int i = 0; i < 20; i++) {
            TickScheduler.tick();
        }
        assertEquals(List.of("tick"), ticks);
    }

    @Test
    void ccWakesLoadedChunksWhoseTokensAreAllCurrent() {
        // LinkedHashMap fixes the iteration order, so the result can be compared as an ordered
        // list.
        Map<String, List<String>> parked = new LinkedHashMap<>();
        parked.put("a", List.of("t", "t"));
        parked.put("stale", List.of("t", "old"));
        parked.put("unloaded", List.of("unloaded"));
        parked.put("empty", List.of());
        parked.put("firstDecides", List.of("t", "unloaded"));
        // Here "unloaded" fails the loaded test and "old" fails the current test. "a" is woken
        // because all its tokens pass; "stale" holds "old"; "unloaded" fails on its only token;
        // "empty" has no token and is not woken. "firstDecides" is woken because only its first
        // token is checked for loading, while both of its tokens pass the current test.
        assertEquals(List.of("a", "firstDecides"),
                CcTickWakeup.chunksToWake(parked, t -> !t.equals("unloaded"), t -> !t.equals("old")));
    }

    @Test
    void broadcastUsesTheLoadedChunkElseTheTickingOne() {
        ServerLevel level = new ServerLevel(TestHost.HOST.server, Level.OVERWORLD);
        ServerPlayer watcher = new ServerPlayer(TestHost.HOST.server, level, new GameProfile(UUID.randomUUID(), "w"));
        ServerChunkCache cache = level.getChunkSource();
        // The only difference between the two chunks is the ticking flag passed to setChunk. The
        // expected list, with one inner list per chunk and chunk 0 first, shows that the change at
        // x 0 is still broadcast through the loaded but not ticking holder.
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
