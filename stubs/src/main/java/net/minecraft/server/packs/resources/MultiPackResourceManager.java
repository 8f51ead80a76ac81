// Stand-in for Minecraft's net.minecraft.server.packs.resources.MultiPackResourceManager: a resource manager
// over packs in load order. Packs are read live, so a changed file shows at the next read.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager, AutoCloseable {
    private final PackType type;
    private final List<PackResources> packs;

    /** @param packs bottom pack first */
    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        // Packs are asked directly, while Minecraft's manager also applies pack.mcmeta filter
        // sections that hide files of lower packs.
        for (int i = packs.size() - 1; i >= 0; i--) {
            PackResources pack = packs.get(i);
            IoSupplier<InputStream> supplier = pack.getResource(type, location);
            if (supplier != null) {
                return Optional.of(new Resource(pack, supplier));
            }
        }
        return Optional.empty();
    }

    @Override
    public List<Resource> getResourceStack(ResourceLocation location) {
        List<Resource> stack = new ArrayList<>();
        for (PackResources pack : packs) {
            IoSupplier<InputStream> supplier = pack.getResource(type, location);
            if (supplier != null) {
                stack.add(new Resource(pack, supplier));
            }
        }
        return stack;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (PackResources pack : packs) {
            for (String namespace : pack.getNamespaces(type)) {
                pack.listResources(type, namespace, path, (id, supplier) -> {
                    if (!id.getPath().endsWith(".mcmeta") && filter.test(id)) {
                        found.put(id, new Resource(pack, supplier));
                    }
                });
            }
        }
        return found;
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> found = new TreeMap<>();
        for (PackResources pack : packs) {
            for (String namespace : pack.getNamespaces(type)) {
                pack.listResources(type, namespace, path, (id, supplier) -> {
                    if (!id.getPath().endsWith(".mcmeta") && filter.test(id)) {
                        found.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(pack, supplier));
                    }
                });
            }
        }
        return found;
    }

    @Override
    public void close() {
        packs.forEach(PackResources::close);
    }
}
