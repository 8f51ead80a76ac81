// Stand-in for Minecraft's net.minecraft.util.profiling.ProfilerFiller: the profiler sections callers open.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void startTick();

    void endTick();

    void push(String name);

    void pop();

    default void popPush(String name) {
        pop();
        push(name);
    }
}
