// Stand-in for MineColonies' com.minecolonies.core.colony.managers.RegisteredStructureManager: a colony's buildings.
package com.minecolonies.core.colony.managers;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.managers.interfaces.IRegisteredStructureManager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class RegisteredStructureManager implements IRegisteredStructureManager {
    private final Map<BlockPos, IBuilding> buildings = Collections.synchronizedMap(new LinkedHashMap<>());

    public void addBuilding(IBuilding building) {
        buildings.put(building.getPosition(), building);
    }

    @Override
    public Map<BlockPos, IBuilding> getBuildings() {
        synchronized (buildings) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(buildings));
        }
    }
}
