// Stand-in for MineColonies' com.minecolonies.api.colony.buildings.registry.BuildingEntry: a building type,
// named by its schematic name (e.g. "builder"), with MineColonies' translation key for it.
package com.minecolonies.api.colony.buildings.registry;

public class BuildingEntry {
    private final String schematicName;

    public BuildingEntry(String schematicName) {
        this.schematicName = schematicName;
    }

    public String getSchematicName() {
        return schematicName;
    }

    public String getTranslationKey() {
        return "com.minecolonies.building." + schematicName;
    }
}
