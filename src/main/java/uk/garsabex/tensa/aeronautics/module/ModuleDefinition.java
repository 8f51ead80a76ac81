package uk.garsabex.tensa.aeronautics.module;

import java.util.List;

/**
 * One module of Modules.ALL: switched on or off once at start by ModuleRuntime. A group header
 * (see group) has no mixin package and no conditions and is never decided or listed.
 */
public record ModuleDefinition(
        String id,
        String title,
        String description,
        Side side,
        boolean defaultOn,
        String mixinPackage,
        List<ModCondition> conditions) {

    /** Where a module's code runs. SERVER code also runs on a client's integrated server. */
    public enum Side { CLIENT, SERVER, BOTH }

    /** A header placed inline in Modules.ALL before its members. */
    public static ModuleDefinition group(String id, String title) {
        return new ModuleDefinition(id, title, "", null, false, null, List.of());
    }

    public boolean isGroup() {
        return side == null;
    }
}
