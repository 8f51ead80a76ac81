// Stand-in for MineColonies' com.minecolonies.core.colony.Colony: id, name, buildings and force-loaded chunks.
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.core.colony.managers.RegisteredStructureManager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Colony implements IColony {
    private final int id;
    private final String name;
    private final RegisteredStructureManager buildingManager = new RegisteredStructureManager();
    private final Set<Long> ticketedChunks = ConcurrentHashMap.newKeySet();

    public Colony(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public RegisteredStructureManager getServerBuildingManager() {
        return buildingManager;
    }

    /** Mutable: the host adds packed chunk positions. */
    @Override
    public Set<Long> getTicketedChunks() {
        return ticketedChunks;
    }
}
