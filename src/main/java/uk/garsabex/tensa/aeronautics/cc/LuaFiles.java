/*
 * Holds a baseline RomSnapshot of every "lua" resource and keeps it current on each resource
 * reload. registerBaseline adds a reload listener whose prepare step hashes the resources and
 * whose apply step publishes the result through setBaseline. baseline is null until the first
 * reload has applied, or until setBaseline is called.
 */
package uk.garsabex.tensa.aeronautics.cc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

public final class LuaFiles {
    /**
     * The field is volatile, so a snapshot stored by the reload's apply step is visible to readers
     * on other threads.
     */
    private static volatile RomSnapshot baseline;

    private LuaFiles() {}

    public static RomSnapshot baseline() { return baseline; }

    public static void setBaseline(RomSnapshot snapshot) { baseline = snapshot; }

    /** Hashes every resource under "lua", keyed by its resource id. */
    public static RomSnapshot snapshot(ResourceManager resources) {
        // The TreeMap keeps ids in sorted order, so a snapshot iterates in the same order every
        // time.
        Map<String, String> files = new TreeMap<>();
        for (Map.Entry<ResourceLocation, Resource> entry
                : resources.listResources("lua", id -> true).entrySet()) {
            try (InputStream in = entry.getValue().open()) {
                files.put(entry.getKey().toString(), RomSnapshot.sha1(in.readAllBytes()));
            } catch (IOException exc) {
                // A read failure is stored as a text marker instead of a hash. The id stays in the
                // map, and since the marker never equals a hex hash, a later readable version
                // diffs as changed.
                files.put(entry.getKey().toString(), "unreadable: " + exc.getMessage());
            }
        }
        return new RomSnapshot(files);
    }

    public static void registerBaseline(AddReloadListenerEvent event) {
        // Hashing runs in prepare, off the game thread. Only the finished snapshot is handed to
        // apply.
        event.addListener(new SimplePreparableReloadListener<RomSnapshot>() {
            @Override
            protected RomSnapshot prepare(ResourceManager resources, ProfilerFiller profiler) {
                return snapshot(resources);
            }

            @Override
            protected void apply(RomSnapshot snapshot, ResourceManager resources,
                                 ProfilerFiller profiler) {
                setBaseline(snapshot);
            }
        });
    }
}
