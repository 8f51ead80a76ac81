// Stand-in for MineColonies' com.minecolonies.api.colony.IColony: only what tensa_aeronautics reads.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.managers.interfaces.IRegisteredStructureManager;

import java.util.Set;

public interface IColony {
    int getID();

    String getName();

    IRegisteredStructureManager getServerBuildingManager();

    /** Packed chunk positions (ChunkPos.asLong) this colony force-loads. */
    Set<Long> getTicketedChunks();
}
