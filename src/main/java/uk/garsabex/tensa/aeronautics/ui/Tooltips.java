/*
 * Appends extra literal tooltip lines to items listed in a bundled JSON resource that maps item
 * ids to arrays of strings. The resource is read once, on the first tooltip, and cached in a
 * static field.
 */
package uk.garsabex.tensa.aeronautics.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class Tooltips {
    private static Map<String, List<String>> lines;

    private Tooltips() {}

    public static Map<String, List<String>> parse(InputStream in) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        // This expects a top-level object whose values are arrays of strings, and other shapes
        // throw from the getAs calls. Insertion order is kept.
        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(e -> out.put(e.getKey(), e.getValue().getAsJsonArray().asList().stream()
                .map(JsonElement::getAsString).toList()));
        return out;
    }

    private static Map<String, List<String>> lines() {
        if (lines == null) {
            try (InputStream in = Tooltips.class.getResourceAsStream("/tensa_aeronautics/tooltips.json")) {
                // A missing resource or a read error caches an empty map, so the load is not
                // retried.
                lines = in == null ? Map.of() : parse(in);
            } catch (IOException ignored) {
                lines = Map.of();
            }
        }
        return lines;
    }

    public static void onTooltip(ItemTooltipEvent event) {
        if (event.getItemStack().isEmpty()) return;
        // Keys are full registry ids in namespace:path form, as produced by
        // ResourceLocation.toString.
        List<String> extra = lines().get(BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem()).toString());
        if (extra != null) extra.forEach(line -> event.getToolTip().add(Component.literal(line)));
    }
}
