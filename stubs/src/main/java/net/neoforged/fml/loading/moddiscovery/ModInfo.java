// Stand-in for FML's net.neoforged.fml.loading.moddiscovery.ModInfo: one mod's id, version and display name.
package net.neoforged.fml.loading.moddiscovery;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import net.neoforged.neoforgespi.language.IModInfo;

public class ModInfo implements IModInfo {
    private final String modId;
    private final ArtifactVersion version;
    // Not final: mods rename it by reflection, as they do in NeoForge.
    private String displayName;

    public ModInfo(String modId, String version, String displayName) {
        this.modId = modId;
        this.version = new DefaultArtifactVersion(version);
        this.displayName = displayName;
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public ArtifactVersion getVersion() {
        return version;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
