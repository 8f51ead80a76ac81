package uk.garsabex.tensa.aeronautics.module;

/**
 * A mod that a module needs. A null versionRange means the mod only has to be loaded; otherwise
 * it is a Maven range such as [1.4.10] or [3.3.0,3.4.5], as NeoForge's loader reads them.
 */
public record ModCondition(String modId, String versionRange) {
}
