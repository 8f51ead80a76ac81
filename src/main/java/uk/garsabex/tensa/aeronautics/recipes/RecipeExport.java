/*
 * Builds one JSON object in memory from the running server and writes it pretty-printed to a
 * timestamped file, returning its path. The object holds the mod version, module decisions, filter
 * status, every recipe, the tags of four registries, resources under `lua`, the ViewerSync lists
 * and all item ids. Failures in a single recipe's result or encoding, in a resource hash and in
 * the viewer computation are caught and written into the dump, so one bad entry does not stop the
 * export. The private helpers convert filter status, resources, tags and string lists into JSON
 * pieces.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.viewer.ViewerSync;

/**
 * Full dump for recipe work and bug reports: every recipe with its Codec JSON, every tag,
 * the {@code lua} resources, module decisions, filter state and the viewer-sync lists, in
 * one timestamped file under {@code logs/tensa_aeronautics/}.
 */
public final class RecipeExport {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private RecipeExport() {}

    public static Path write(MinecraftServer server) throws IOException {
        JsonObject root = new JsonObject();
        // Falls back to `?` when no mod container with this id is found, so the dump is still
        // written.
        root.addProperty("mod_version", ModList.get().getModContainerById("tensa_aeronautics")
                .map(mod -> mod.getModInfo().getVersion().toString())
                .orElse("?"));

        // Module decisions and filter state
        JsonObject modules = new JsonObject();
        // Only each decision's reason string is exported, keyed by module id.
        ModuleRuntime.decisions().forEach((id, d) -> modules.addProperty(id, d.reason()));
        root.add("modules", modules);
        root.add("filter", filter(RecipeFilter.status()));

        // Every recipe: id, serializer type, result, Codec JSON, and SNBT when the JSON
        // carries components
        Map<String, JsonObject> recipes = new TreeMap<>();
        // Registry-aware ops let codecs that refer to registry entries encode them. Both the JSON
        // and the NBT contexts are made once, outside the recipe loop.
        RegistryOps<JsonElement> json = server.registryAccess().createSerializationContext(JsonOps.INSTANCE);
        RegistryOps<Tag> nbt = server.registryAccess().createSerializationContext(NbtOps.INSTANCE);
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            JsonObject row = new JsonObject();
            // `String.valueOf` renders an unregistered serializer as `null` instead of throwing.
            row.addProperty("type", String.valueOf(BuiltInRegistries.RECIPE_SERIALIZER.getKey(holder.value().getSerializer())));
            // getResultItem may throw; record the error and go on
            try {
                var result = holder.value().getResultItem(server.registryAccess());
                if (!result.isEmpty()) {
                    // Written as, for example, `minecraft:stone x4`; an empty result leaves no
                    // `output` field at all.
                    row.addProperty("output", BuiltInRegistries.ITEM.getKey(result.getItem()) + " x" + result.getCount());
                }
            } catch (RuntimeException exc) {
                row.addProperty("output", "error: " + exc.getClass().getSimpleName());
            }
            // A failing encode only marks its own recipe
            try {
                // `DataResult` fills exactly one of `json` or `json_error`; the encoded element is
                // stored as a tree, not as text.
                Recipe.CODEC.encodeStart(json, holder.value())
                        .ifSuccess(encoded -> row.add("json", encoded))
                        .ifError(error -> row.addProperty("json_error", error.message()));
                // SNBT only when the JSON carries components
                if (row.has("json") && row.get("json").toString().contains("\"components\"")) {
                    Recipe.CODEC.encodeStart(nbt, holder.value())
                            .ifSuccess(tag -> row.addProperty("snbt", tag.toString()));
                }
            } catch (RuntimeException exc) {
                // Covers codecs that throw instead of returning an error; the row keeps its `type`
                // and `output`.
                row.addProperty("json_error", exc.getClass().getSimpleName());
            }
            // Keying a TreeMap by the id string writes recipes in alphabetical order.
            recipes.put(holder.id().toString(), row);
        }
        JsonObject recipeJson = new JsonObject();
        recipes.forEach(recipeJson::add);
        // JSON objects keep insertion order, so the count appears before the recipe map in the
        // file.
        root.addProperty("recipe_count", recipes.size());
        root.add("recipes", recipeJson);

        // Every tag in the registry — full entry lists, id-sorted
        JsonObject tags = new JsonObject();
        // Only these four registries are exported, each through the same `tags` helper.
        tags.add("item", tags(server.registryAccess().registryOrThrow(Registries.ITEM)));
        tags.add("block", tags(server.registryAccess().registryOrThrow(Registries.BLOCK)));
        tags.add("fluid", tags(server.registryAccess().registryOrThrow(Registries.FLUID)));
        tags.add("entity_type", tags(server.registryAccess().registryOrThrow(Registries.ENTITY_TYPE)));
        root.add("tags", tags);

        // The lua resources and the ViewerSync lists
        root.add("resources", resources(server, "lua"));
        JsonObject viewer = new JsonObject();
        try {
            RecipeRules.ViewerList list = ViewerSync.compute();
            viewer.add("hidden", array(list.hidden()));
            viewer.add("added", array(list.added()));
            viewer.add("unmatched", array(list.unmatched()));
        } catch (RuntimeException exc) {
            // The viewer section records the failure message instead of lists, and the rest of the
            // dump goes on.
            viewer.addProperty("error", exc.getMessage());
        }
        root.add("viewer", viewer);

        // Every registered item id, sorted
        root.add("items", array(BuiltInRegistries.ITEM.keySet().stream().map(Object::toString).sorted().toList()));

        Path dir = FMLPaths.GAMEDIR.get().resolve("logs").resolve("tensa_aeronautics");
        Files.createDirectories(dir);
        // The name is precise to the second, so two exports within the same second target the same
        // file, and the later one replaces the earlier.
        Path file = dir.resolve("recipes-"
                + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss")) + ".json");
        Files.writeString(file, GSON.toJson(root));
        return file;
    }

    /**
     * Sets are sorted so that two dumps can be compared line by line; `unmatched` is already a
     * list and keeps its given order. `error` appears only when non-null.
     */
    private static JsonObject filter(RecipeFilter.Status status) {
        JsonObject out = new JsonObject();
        out.addProperty("runs", status.runs());
        out.addProperty("rules", status.rules());
        if (status.error() != null) out.addProperty("error", status.error());
        out.addProperty("seen", status.report().seen());
        JsonObject disabled = new JsonObject();
        status.report().disabled().forEach(disabled::addProperty);
        out.add("disabled", disabled);
        out.add("kept_ours", array(status.report().keptOurs().stream().sorted().toList()));
        out.add("unmatched", array(status.report().unmatched()));
        out.add("restored_ours", array(status.report().restoredOurs().stream().sorted().toList()));
        out.add("generated", array(status.report().generated().stream().sorted().toList()));
        out.add("generator_removed", array(status.report().generatorRemoved().stream().sorted().toList()));
        return out;
    }

    /** Resources under {@code root}, with the source pack and content SHA-1 of each. */
    private static JsonObject resources(MinecraftServer server, String root) {
        // An always-true filter lists every file under the root; the TreeMap orders them by
        // `ResourceLocation`'s natural order.
        Map<ResourceLocation, Resource> files =
                new TreeMap<>(server.getResourceManager().listResources(root, id -> true));
        JsonObject out = new JsonObject();
        files.forEach((id, resource) -> {
            JsonObject row = new JsonObject();
            row.addProperty("pack", resource.sourcePackId());
            // Each resource is read fully into memory for the hash, and try-with-resources closes
            // the stream even on failure.
            try (InputStream input = resource.open()) {
                row.addProperty("sha1", HexFormat.of().formatHex(
                        MessageDigest.getInstance("SHA-1").digest(input.readAllBytes())));
            } catch (IOException | NoSuchAlgorithmException exc) {
                // A read or digest failure goes into the `sha1` field, so the file is still listed
                // along with its pack.
                row.addProperty("sha1", "error: " + exc.getMessage());
            }
            out.add(id.toString(), row);
        });
        JsonObject wrapper = new JsonObject();
        // Nesting under the root name gives `resources.lua.<id> = {pack, sha1}`.
        wrapper.add(root, out);
        return wrapper;
    }

    private static <T> JsonObject tags(Registry<T> registry) {
        // Tags sorted by id through the TreeMap, entries sorted by id
        Map<String, List<String>> byTag = new TreeMap<>();
        // Entries are turned into ids through `unwrapKey`; a direct holder that has no registry
        // key is written as `?`.
        registry.getTags().forEach(named -> byTag.put(
                named.getFirst().location().toString(),
                named.getSecond().stream()
                        .map(holder -> holder.unwrapKey()
                                .map(key -> key.location().toString())
                                .orElse("?"))
                        .sorted(Comparator.naturalOrder())
                        .toList()));
        JsonObject out = new JsonObject();
        byTag.forEach((tag, entries) -> out.add(tag, array(entries)));
        return out;
    }

    /**
     * Copies strings into a JSON array in list order; callers sort beforehand where order matters.
     */
    private static JsonArray array(List<String> entries) {
        JsonArray out = new JsonArray();
        entries.forEach(out::add);
        return out;
    }
}
