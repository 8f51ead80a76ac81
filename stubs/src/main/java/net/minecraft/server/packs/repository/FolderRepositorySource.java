// Stand-in for Minecraft's net.minecraft.server.packs.repository.FolderRepositorySource: every sub-folder
// of a folder (e.g. <world>/datapacks) with a pack.mcmeta is a pack with id "file/<folder name>".
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FolderRepositorySource implements RepositorySource {
    private static final Logger LOG = LoggerFactory.getLogger("FolderRepositorySource");

    private final Path folder;
    private final PackType packType;
    private final PackSource packSource;

    public FolderRepositorySource(Path folder, PackType packType, PackSource packSource) {
        this.folder = folder;
        this.packType = packType;
        this.packSource = packSource;
    }

    @Override
    public void loadPacks(Consumer<Pack> onLoad) {
        if (!Files.isDirectory(folder)) {
            return;
        }
        try (Stream<Path> entries = Files.list(folder)) {
            // Only sub-folders become packs here, while Minecraft's FolderRepositorySource also
            // loads each .zip file in the folder as a pack.
            entries.filter(Files::isDirectory).sorted().forEach(dir -> {
                String name = dir.getFileName().toString();
                PackLocationInfo info = new PackLocationInfo("file/" + name, Component.literal(name), packSource, Optional.empty());
                Pack pack = Pack.readMetaAndCreate(info, new PathPackResources.PathResourcesSupplier(dir), packType,
                        new PackSelectionConfig(false, Pack.Position.TOP, false));
                if (pack != null) {
                    onLoad.accept(pack);
                }
            });
        } catch (IOException exc) {
            LOG.warn("Failed to list packs in {}: {}", folder, exc.toString());
        }
    }
}
