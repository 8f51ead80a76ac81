// Stand-in for MineColonies' com.minecolonies.api.colony.buildings.IBuilding: only what tensa_aeronautics reads.
package com.minecolonies.api.colony.buildings;

import com.minecolonies.api.colony.buildings.registry.BuildingEntry;

import net.minecraft.core.BlockPos;

public interface IBuilding {
    BlockPos getPosition();

    BuildingEntry getBuildingType();

    int getBuildingLevel();

    String getCustomName();
}
