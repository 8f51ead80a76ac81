// Stand-in for NeoForge SPI's net.neoforged.neoforgespi.language.IModInfo: a mod's metadata.
package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {
    String getModId();

    ArtifactVersion getVersion();

    String getDisplayName();
}
