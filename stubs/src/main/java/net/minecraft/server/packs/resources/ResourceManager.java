// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: files of all loaded packs
// by id, the top pack winning.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's ResourceManager also offers getNamespaces and listPacks.
 */
public interface ResourceManager {
    /** The file from the top pack that has it. */
    Optional<Resource> getResource(ResourceLocation location);

    /** Every pack's copy of the file, bottom pack first. */
    List<Resource> getResourceStack(ResourceLocation location);

    /** Files under {@code path} (in every namespace) whose id passes {@code filter}, top pack winning. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    /** Like listResources, with every pack's copy, bottom pack first. */
    Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter);
}
