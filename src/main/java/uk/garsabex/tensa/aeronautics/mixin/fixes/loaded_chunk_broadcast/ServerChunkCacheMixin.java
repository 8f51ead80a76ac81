package uk.garsabex.tensa.aeronautics.mixin.fixes.loaded_chunk_broadcast;

import com.bawnorton.mixinsquared.TargetHandler;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import uk.garsabex.tensa.aeronautics.fixes.LoadedChunkBroadcast;

/** Applied to ServerCore's own broadcast handler, after ServerCore's mixin (priority above 1000). */
@Mixin(value = ServerChunkCache.class, priority = 1500, remap = false)
public abstract class ServerChunkCacheMixin {

    @TargetHandler(
            mixin = "me.wesley1808.servercore.mixin.optimizations.ticking.chunk.broadcast.ServerChunkCacheMixin",
            name = "servercore$broadcastChanges")
    @WrapOperation(method = "@MixinSquared:Handler", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/level/ChunkHolder;getTickingChunk()Lnet/minecraft/world/level/chunk/LevelChunk;"))
    private LevelChunk tensa$broadcastLoadedChunk(ChunkHolder holder, Operation<LevelChunk> original) {
        return LoadedChunkBroadcast.chunkToBroadcast(holder,
                h -> h.getChunkIfPresent(ChunkStatus.FULL) instanceof LevelChunk chunk ? chunk : null,
                h -> original.call(h));
    }
}
