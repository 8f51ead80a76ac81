/*
 * Adds tag entries from recipes.json tag rules to the tags being loaded for one registry. The
 * directory names the registry, its registered ids go to RecipeRules.tagAdditions, and each
 * addition's elements and nested tag references are appended under its tag. Problems are logged
 * but do not stop the additions.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagEntry;
import net.minecraft.tags.TagLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;

/** Applies recipes.json tag rules to the tags being loaded for a built-in
 *  registry. Every addition is an optional entry. */
public final class TagRuleHook {
    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");
    private static final String SOURCE = "tensa_aeronautics recipes.json";

    private TagRuleHook() {}

    /** @param directory load's directory ({@code tags/item}), for the registry. */
    public static void apply(String directory, Map<ResourceLocation, List<TagLoader.EntryWithSource>> tags) {
        // Only tag directories are handled; "tags/item" yields registry name "item", anything else
        // leaves the map unchanged.
        if (!directory.startsWith("tags/")) {
            return;
        }
        String registryName = directory.substring("tags/".length());
        // The name is looked up under the default namespace; a name with no built-in registry also
        // leaves the tags untouched.
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(ResourceLocation.withDefaultNamespace(registryName));
        if (registry == null) {
            return;
        }
        // Rules are reloaded on each call; if the files are bad, the last good rules still apply.
        RecipeRules rules = RecipeRules.loadLastGood(
            ModuleRuntime.configDir(), error -> LOG.error(
                "recipes.json is invalid ({}); {} tag rules from the last good load", error, registryName));
        List<String> ids = registry.keySet().stream().map(ResourceLocation::toString).toList();
        for (RecipeRules.TagAddition addition : rules.tagAdditions(registryName, ids)) {
            // A tag that no data pack defined gets a new list, so a rule can create a tag.
            List<TagLoader.EntryWithSource> entries =
                tags.computeIfAbsent(ResourceLocation.parse(addition.tag()), k -> new ArrayList<>());
            addition.elements().forEach(id -> entries.add(new TagLoader.EntryWithSource(
                TagEntry.optionalElement(ResourceLocation.parse(id)), SOURCE)));
            addition.tags().forEach(id -> entries.add(new TagLoader.EntryWithSource(
                TagEntry.optionalTag(ResourceLocation.parse(id)), SOURCE)));
            // Unregistered explicit ids are still added above; they are only warned about here.
            addition.problems().forEach(p -> LOG.warn("{} tag {}: {}", registryName, addition.tag(), p));
            LOG.info("{} tag {}: added {} entries and {} tag references",
                registryName, addition.tag(), addition.elements().size(), addition.tags().size());
        }
    }
}
