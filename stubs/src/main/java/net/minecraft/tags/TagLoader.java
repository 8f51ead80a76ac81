// Stand-in for Minecraft's net.minecraft.tags.TagLoader: reads data/<ns>/<directory>/**.json tag files of all
// packs ({"replace": bool, "values": [...]}) and resolves them to values.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagLoader<T> {
    private static final Logger LOG = LoggerFactory.getLogger("TagLoader");

    private final Function<ResourceLocation, Optional<? extends T>> idToValue;
    private final String directory;

    public TagLoader(Function<ResourceLocation, Optional<? extends T>> idToValue, String directory) {
        this.idToValue = idToValue;
        this.directory = directory;
    }

    /** The entries of every tag, in pack order; a file with "replace": true drops the entries before it. */
    public Map<ResourceLocation, List<EntryWithSource>> load(ResourceManager resourceManager) {
        Map<ResourceLocation, List<EntryWithSource>> tags = new HashMap<>();
        String prefix = directory + "/";
        resourceManager.listResourceStacks(directory, id -> id.getPath().endsWith(".json")).forEach((file, stack) -> {
            String path = file.getPath();
            ResourceLocation id = file.withPath(path.substring(prefix.length(), path.length() - ".json".length()));
            for (Resource resource : stack) {
                try (Reader reader = resource.openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    List<EntryWithSource> entries = tags.computeIfAbsent(id, k -> new ArrayList<>());
                    // The clear runs before any value is read, so a file that fails further down
                    // still empties the list. Minecraft decodes the whole file first and, on an
                    // error, neither clears nor adds anything.
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        entries.clear();
                    }
                    // Entries are added one at a time, so a bad value leaves the earlier ones from
                    // this file in the tag. Minecraft adds none of a file's entries when any of
                    // them fails to decode.
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        entries.add(new EntryWithSource(entry(value), resource.sourcePackId()));
                    }
                } catch (Exception exc) {
                    LOG.error("Couldn't read tag list {} from {} in data pack {}", id, file, resource.sourcePackId(), exc);
                }
            }
        });
        return tags;
    }

    /** "id" / "#id", or {"id": ..., "required": bool}. */
    private static TagEntry entry(JsonElement value) {
        boolean required = true;
        String text;
        if (value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            text = object.get("id").getAsString();
            if (object.has("required")) {
                required = object.get("required").getAsBoolean();
            }
        } else {
            text = value.getAsString();
        }
        boolean tag = text.startsWith("#");
        ResourceLocation id = ResourceLocation.parse(tag ? text.substring(1) : text);
        return tag ? (required ? TagEntry.tag(id) : TagEntry.optionalTag(id))
                : (required ? TagEntry.element(id) : TagEntry.optionalElement(id));
    }

    /** Resolves every tag; one missing a required element or tag (or in a cycle) is logged and left out. */
    public Map<ResourceLocation, Collection<T>> build(Map<ResourceLocation, List<EntryWithSource>> builders) {
        Map<ResourceLocation, Collection<T>> built = new HashMap<>();
        Set<ResourceLocation> failed = new HashSet<>();
        for (ResourceLocation id : builders.keySet()) {
            resolve(id, builders, built, failed, new HashSet<>());
        }
        return built;
    }

    @Nullable
    private Collection<T> resolve(ResourceLocation id, Map<ResourceLocation, List<EntryWithSource>> builders,
                                  Map<ResourceLocation, Collection<T>> built, Set<ResourceLocation> failed,
                                  Set<ResourceLocation> visiting) {
        if (built.containsKey(id)) {
            return built.get(id);
        }
        if (failed.contains(id) || !builders.containsKey(id)) {
            return null;
        }
        if (!visiting.add(id)) {
            LOG.error("Tag {} is part of a reference cycle", id);
            failed.add(id);
            return null;
        }
        Set<T> values = new LinkedHashSet<>();
        List<String> missing = new ArrayList<>();
        TagEntry.Lookup<T> lookup = new TagEntry.Lookup<>() {
            @Override
            public T element(ResourceLocation element) {
                return idToValue.apply(element).orElse(null);
            }

            @Override
            public Collection<T> tag(ResourceLocation tag) {
                return resolve(tag, builders, built, failed, visiting);
            }
        };
        for (EntryWithSource entry : builders.get(id)) {
            if (!entry.entry().build(lookup, values::add)) {
                missing.add(entry.entry() + " (from " + entry.source() + ")");
            }
        }
        visiting.remove(id);
        if (!missing.isEmpty()) {
            LOG.error("Couldn't load tag {} as it is missing following references: {}", id, String.join(", ", missing));
            failed.add(id);
            return null;
        }
        // This stub returns a List, while Minecraft builds each tag as an ImmutableSet; both keep
        // the first-seen order and drop duplicates.
        List<T> result = List.copyOf(values);
        built.put(id, result);
        return result;
    }

    /** One entry of a tag and the pack (or other source) it came from. */
    public record EntryWithSource(TagEntry entry, String source) {
        @Override
        public String toString() {
            return entry + " (from " + source + ")";
        }
    }
}
