// Stand-in for Minecraft's net.minecraft.server.packs.PathPackResources: a pack read from a folder,
// laid out as <root>/data/<namespace>/<path>. Files are read live from disk on each call.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.IoSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PathPackResources implements PackResources {
    private static final Logger LOG = LoggerFactory.getLogger("PathPackResources");

    private final PackLocationInfo location;
    private final Path root;

    public PathPackResources(PackLocationInfo location, Path root) {
        this.location = location;
        this.root = root;
    }

    /** The folder this pack reads. */
    public Path root() {
        return root;
    }

    @Override
    public PackLocationInfo location() {
        return location;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getRootResource(String... path) {
        // The path parts are joined unchecked, where Minecraft validates them before resolving
        // against the pack root.
        Path file = root.resolve(String.join("/", path));
        return Files.isRegularFile(file) ? IoSupplier.create(file) : null;
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation id) {
        // The id's path is resolved unchecked, where Minecraft rejects paths it cannot split into
        // valid segments and logs them.
        Path file = root.resolve(type.getDirectory()).resolve(id.getNamespace()).resolve(id.getPath());
        return Files.isRegularFile(file) ? IoSupplier.create(file) : null;
    }

    @Override
    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path namespaceDir = root.resolve(type.getDirectory()).resolve(namespace);
        Path start = namespaceDir.resolve(path);
        if (!Files.isDirectory(start)) {
            return;
        }
        try (Stream<Path> files = Files.walk(start)) {
            files.filter(Files::isRegularFile).sorted().forEach(file -> {
                String relative = namespaceDir.relativize(file).toString().replace('\\', '/');
                ResourceLocation id = ResourceLocation.tryBuild(namespace, relative);
                if (id == null) {
                    LOG.warn("Invalid path in pack {}: {}:{}, ignoring", location.id(), namespace, relative);
                } else {
                    output.accept(id, IoSupplier.create(file));
                }
            });
        } catch (IOException exc) {
            // A listing error is thrown here, where Minecraft logs it and the load goes on.
            throw new UncheckedIOException("cannot list " + start, exc);
        }
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        Set<String> namespaces = new TreeSet<>();
        Path dir = root.resolve(type.getDirectory());
        if (Files.isDirectory(dir)) {
            try (Stream<Path> entries = Files.list(dir)) {
                entries.filter(Files::isDirectory).map(p -> p.getFileName().toString())
                        .filter(ResourceLocation::isValidNamespace).forEach(namespaces::add);
            } catch (IOException exc) {
                LOG.warn("cannot list namespaces of pack {}: {}", location.id(), exc.toString());
            }
        }
        return namespaces;
    }

    /** Opens a folder as a pack. */
    public static class PathResourcesSupplier implements Pack.ResourcesSupplier {
        private final Path content;

        public PathResourcesSupplier(Path content) {
            this.content = content;
        }

        @Override
        public PackResources openPrimary(PackLocationInfo location) {
            return new PathPackResources(location, content);
        }
    }
}
