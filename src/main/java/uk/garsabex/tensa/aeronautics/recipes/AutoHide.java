package uk.garsabex.tensa.aeronautics.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;

/** Keeps the items that {@link AutoHideRules} hides, from what the recipes.rules hook last saw. */
public final class AutoHide {
    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    private static volatile Map<String, JsonElement> seen = Map.of();
    private static volatile Map<String, AutoHideRules.Hidden> hidden = Map.of();

    private AutoHide() {}

    /** Called by the recipes.rules hook with the recipes it hands on to the recipe manager. */
    public static void seen(Map<ResourceLocation, JsonElement> recipes) {
        Map<String, JsonElement> copy = new LinkedHashMap<>();
        recipes.forEach((id, json) -> copy.put(id.toString(), json));
        seen = copy;
    }

    public static void onServerStarted(ServerStartedEvent event) {
        refresh(event.getServer());
    }

    /** The last result, empty before the first refresh. */
    public static Map<String, AutoHideRules.Hidden> hidden() {
        return hidden;
    }

    /** Recomputes, keeps and logs the hidden items; empty while recipes.auto_hide is off. */
    public static Map<String, AutoHideRules.Hidden> refresh(MinecraftServer server) {
        if (!ModuleRuntime.active("recipes.auto_hide")) {
            return Map.of();
        }
        Set<String> loaded = server.getRecipeManager().getRecipes().stream()
                .map(holder -> holder.id().toString()).collect(Collectors.toSet());
        Map<String, AutoHideRules.Hidden> result = AutoHideRules.hidden(seen, loaded, lootItems(server));
        hidden = result;
        Path file = FMLPaths.GAMEDIR.get().resolve("logs").resolve("tensa_auto_hidden.txt");
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, result.entrySet().stream()
                    .map(e -> e.getKey() + " - " + String.join("; ", e.getValue().reasons())).toList());
        } catch (IOException exc) {
            LOG.warn("cannot write {}: {}", file, exc.toString());
        }
        LOG.info("recipes: {} items auto-hidden", result.size());
        return result;
    }

    /** Item ids named by item entries of the loaded loot tables. */
    private static Set<String> lootItems(MinecraftServer server) {
        Set<String> items = new HashSet<>();
        Map<ResourceLocation, Resource> tables = server.getResourceManager()
                .listResources("loot_table", id -> id.getPath().endsWith(".json"));
        tables.forEach((id, resource) -> {
            try (Reader reader = resource.openAsReader()) {
                collectItems(JsonParser.parseReader(reader), items);
            } catch (IOException | RuntimeException exc) {
                LOG.warn("loot table {} unreadable: {}", id, exc.toString());
            }
        });
        return items;
    }

    private static void collectItems(JsonElement node, Set<String> items) {
        if (node.isJsonArray()) {
            node.getAsJsonArray().forEach(child -> collectItems(child, items));
        } else if (node.isJsonObject()) {
            var object = node.getAsJsonObject();
            JsonElement type = object.get("type");
            JsonElement name = object.get("name");
            if (type != null && type.isJsonPrimitive() && List.of("minecraft:item", "item").contains(type.getAsString())
                    && name != null && name.isJsonPrimitive()) {
                items.add(name.getAsString());
            }
            object.entrySet().forEach(entry -> collectItems(entry.getValue(), items));
        }
    }
}
