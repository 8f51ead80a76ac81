// Stand-in for Minecraft's net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener: reads every
// data/<ns>/<directory>/**.json (top pack winning) into a mutable map of id -> JSON.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOG = LoggerFactory.getLogger("SimpleJsonResourceReloadListener");

    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> output = new HashMap<>();
        scanDirectory(resourceManager, directory, gson, output);
        return output;
    }

    /** Ids are {@code <ns>:<path under directory, without .json>}; unreadable files are logged and skipped. */
    public static void scanDirectory(ResourceManager resourceManager, String directory, Gson gson,
                                     Map<ResourceLocation, JsonElement> output) {
        String prefix = directory + "/";
        resourceManager.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceLocation id = file.withPath(path.substring(prefix.length(), path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) {
                    LOG.error("Couldn't parse data file {} from {}: empty", id, file);
                } else if (output.putIfAbsent(id, json) != null) {
                    throw new IllegalStateException("Duplicate data file ignored with ID " + id);
                }
            } catch (Exception exc) {
                LOG.error("Couldn't parse data file {} from {}", id, file, exc);
            }
        });
    }
}
