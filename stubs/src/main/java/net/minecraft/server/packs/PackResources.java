// Stand-in for Minecraft's net.minecraft.server.packs.PackResources: read access to one pack's files.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    /** A file at the pack root (e.g. "pack.mcmeta"), or null when absent. */
    @Nullable
    IoSupplier<InputStream> getRootResource(String... path);

    /** {@code <type dir>/<namespace>/<path>}, or null when absent. */
    @Nullable
    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);

    /** Every file under {@code <type dir>/<namespace>/<path>/}, with its id {@code namespace:<path>/...}. */
    void listResources(PackType type, String namespace, String path, ResourceOutput output);

    Set<String> getNamespaces(PackType type);

    PackLocationInfo location();

    default String packId() {
        return location().id();
    }

    @Override
    default void close() {
    }

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
