// Stand-in for MineColonies' com.minecolonies.core.colony.buildings.DefaultBuildingInstance: a building at a
// position, of a type, with a level and an optional custom name.
package com.minecolonies.core.colony.buildings;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;

import net.minecraft.core.BlockPos;

public class DefaultBuildingInstance implements IBuilding {
    private final BlockPos position;
    private final BuildingEntry type;
    private int level;
    private String customName;

    public DefaultBuildingInstance(BlockPos position, BuildingEntry type, int level, String customName) {
        this.position = position;
        this.type = type;
        this.level = level;
        this.customName = customName;
    }

    @Override
    public BlockPos getPosition() {
        return position;
    }

    @Override
    public BuildingEntry getBuildingType() {
        return type;
    }

    @Override
    public int getBuildingLevel() {
        return level;
    }

    public void setBuildingLevel(int level) {
        this.level = level;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
