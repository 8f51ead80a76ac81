// Stand-in for ServerCore's me.wesley1808.servercore.mixin.optimizations.ticking.chunk.broadcast.ServerChunkCacheMixin:
// its handler servercore$broadcastChanges takes over tickChunks' broadcast and sends only ticking chunks' changes.
package me.wesley1808.servercore.mixin.optimizations.ticking.chunk.broadcast;

import java.util.Collection;
import java.util.function.Consumer;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ServerChunkCache.class, remap = false)
public abstract class ServerChunkCacheMixin {

    @Redirect(method = "tickChunks", at = @At(value = "INVOKE",
            target = "Ljava/util/Collection;forEach(Ljava/util/function/Consumer;)V"))
    private void servercore$broadcastChanges(Collection<ChunkHolder> holders, Consumer<ChunkHolder> vanilla) {
        for (ChunkHolder holder : holders) {
            LevelChunk chunk = holder.getTickingChunk();
            if (chunk != null) {
                holder.broadcastChanges(chunk);
            }
        }
    }
}
