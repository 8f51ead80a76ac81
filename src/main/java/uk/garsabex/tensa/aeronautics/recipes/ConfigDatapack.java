/*
 * Registers a folder under the module config directory as a server data pack whenever the
 * pack-finder event fires. `register` first makes sure the folder and a default `pack.mcmeta`
 * exist, then builds a built-in `Pack` over that folder and hands it to the event's repository. If
 * preparing the folder fails or the metadata cannot be read, it logs an error and adds no pack.
 * `root()` is the single place the folder path is derived.
 */
package uk.garsabex.tensa.aeronautics.recipes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;

/**
 * The {@code datapack} folder under the module config directory, registered as a built-in
 * server data pack.
 */
public final class ConfigDatapack {

    /** The pack id. */
    public static final String PACK_ID = "tensa_aeronautics/config";

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /** Written when the folder has no pack.mcmeta yet. */
    private static final String MCMETA = """
            {"pack": {"description": "Tensa Aeronautics: our recipes, tags and loot tables (config/tensa_aeronautics/datapack)", "pack_format": 48}}
            """;

    private ConfigDatapack() {}

    public static Path root() {
        return ModuleRuntime.configDir().resolve("datapack");
    }

    public static void register(AddPackFindersEvent event) {
        // The event fires once per pack type; client resource discovery returns here without
        // touching the disk.
        if (event.getPackType() != PackType.SERVER_DATA) return;

        Path root = root();
        try {
            Files.createDirectories(root);
            // An existing `pack.mcmeta` is never overwritten, so a hand-edited description or
            // format survives; only a missing file is filled in from `MCMETA`.
            if (!Files.exists(root.resolve("pack.mcmeta"))) {
                Files.writeString(root.resolve("pack.mcmeta"), MCMETA);
            }
        } catch (IOException exc) {
            // A failure to create the folder or write the metadata is logged and the pack is
            // skipped rather than failing the whole event.
            LOG.error("cannot prepare {}; the config data pack is not loaded", root, exc);
            return;
        }

        // Built-in source with no known-pack info; the literal component is the title shown in the
        // pack list.
        var info = new PackLocationInfo(
                PACK_ID,
                Component.literal("Tensa Aeronautics config"),
                PackSource.BUILT_IN,
                Optional.empty()
        );
        var resources = new PathPackResources.PathResourcesSupplier(root);
        // Required, placed at the top and fixed there.
        Pack pack = Pack.readMetaAndCreate(info, resources, PackType.SERVER_DATA, new PackSelectionConfig(true, Pack.Position.TOP, true));
        // `readMetaAndCreate` returns null when the metadata cannot be parsed, for example after
        // `pack.mcmeta` is edited into invalid JSON.
        if (pack == null) {
            LOG.error("{}/pack.mcmeta is unreadable; the config data pack is not loaded", root);
            return;
        }
        // Every time the repository asks this source for packs, it receives the same `Pack`
        // instance built above.
        event.addRepositorySource(add -> add.accept(pack));
    }
}
