// Stand-in for Minecraft's net.minecraft.server.packs.repository.Pack: a found pack (id, how to open it,
// where it is placed), created only when its pack.mcmeta reads.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pack {
    private static final Logger LOG = LoggerFactory.getLogger("Pack");

    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final PackSelectionConfig selectionConfig;

    public Pack(PackLocationInfo location, ResourcesSupplier resources, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.selectionConfig = selectionConfig;
    }

    /** The pack, or null (logged) when its pack.mcmeta is missing or has no "pack" object (type is not checked). */
    @Nullable
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type,
                                         PackSelectionConfig selectionConfig) {
        try (PackResources pack = resources.openPrimary(location)) {
            IoSupplier<InputStream> meta = pack.getRootResource("pack.mcmeta");
            if (meta == null) {
                LOG.warn("Missing metadata in pack {}", location.id());
                return null;
            }
            try (Reader reader = new InputStreamReader(meta.get(), StandardCharsets.UTF_8)) {
                JsonElement json = JsonParser.parseReader(reader);
                // Only the presence of a "pack" object is checked here, while Minecraft also reads
                // pack_format and the description from it.
                if (!json.isJsonObject() || !json.getAsJsonObject().has("pack")
                        || !json.getAsJsonObject().get("pack").isJsonObject()) {
                    LOG.warn("Missing metadata in pack {}", location.id());
                    return null;
                }
            }
        } catch (Exception exc) {
            LOG.warn("Failed to read metadata of pack {}: {}", location.id(), exc.toString());
            return null;
        }
        return new Pack(location, resources, selectionConfig);
    }

    public PackLocationInfo location() {
        return location;
    }

    public String getId() {
        return location.id();
    }

    public boolean isRequired() {
        return selectionConfig.required();
    }

    public boolean isFixedPosition() {
        return selectionConfig.fixedPosition();
    }

    public Position getDefaultPosition() {
        return selectionConfig.defaultPosition();
    }

    public PackResources open() {
        return resources.openPrimary(location);
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    /** Opens the pack's files. */
    public interface ResourcesSupplier {
        /**
         * Minecraft's ResourcesSupplier also has openFull, which its Pack.open uses, while this
         * stub opens only the primary resources.
         */
        PackResources openPrimary(PackLocationInfo location);
    }
}
