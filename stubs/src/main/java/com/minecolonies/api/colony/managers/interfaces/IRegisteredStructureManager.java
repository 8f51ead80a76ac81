// Stand-in for MineColonies' IRegisteredStructureManager (a colony's building manager): only getBuildings.
package com.minecolonies.api.colony.managers.interfaces;

import com.minecolonies.api.colony.buildings.IBuilding;

import java.util.Map;

import net.minecraft.core.BlockPos;

public interface IRegisteredStructureManager {
    Map<BlockPos, IBuilding> getBuildings();
}
