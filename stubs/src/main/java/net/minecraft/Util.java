// Stand-in for Minecraft's net.minecraft.Util: only the background executor tensa_aeronautics uses.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Util {
    private static final AtomicInteger WORKERS = new AtomicInteger();
    /**
     * Runs 2 to 4 fixed daemon threads here, while Minecraft's pool uses the processor count minus
     * one, with a minimum of one.
     */
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(
            Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), task -> {
                Thread thread = new Thread(task, "Worker-Main-" + WORKERS.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    private Util() {
    }

    public static ExecutorService backgroundExecutor() {
        return BACKGROUND;
    }
}
