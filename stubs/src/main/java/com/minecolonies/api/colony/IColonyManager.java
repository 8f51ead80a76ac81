// Stand-in for MineColonies' com.minecolonies.api.colony.IColonyManager: the colonies of a level. getInstance()
// is a ColonyManager the host fills, or one it sets.
package com.minecolonies.api.colony;

import com.minecolonies.core.colony.ColonyManager;

import java.util.List;

import net.minecraft.world.level.Level;

public interface IColonyManager {
    static IColonyManager getInstance() {
        return ColonyManager.instance();
    }

    List<IColony> getColonies(Level level);
}
