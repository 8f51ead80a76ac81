// Stand-in for Minecraft's net.minecraft.server.packs.resources.PreparableReloadListener: a data reload step
// (prepare off-thread, wait at the barrier, apply on the game executor).
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager resourceManager,
                                   ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler,
                                   Executor backgroundExecutor, Executor gameExecutor);

    default String getName() {
        return getClass().getSimpleName();
    }

    /** Where every listener's preparation waits before any applies. */
    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }
}
