/*
 * Exposes the server chunk cache's private distanceManager, the first step from a level's chunk
 * source to the ticket map reached through DistanceManagerAccessor.
 */
package uk.garsabex.tensa.aeronautics.mixin.gameplay.forced_chunks_sync;

import net.minecraft.server.level.DistanceManager;
import net.minecraft.server.level.ServerChunkCache;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ServerChunkCache.class)
public interface ServerChunkCacheAccessor {
    @Accessor("distanceManager")
    DistanceManager tensa$distanceManager();
}
