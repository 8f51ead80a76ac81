// Stand-in for MineColonies' com.minecolonies.core.colony.ColonyManager: colonies per dimension, filled by the host.
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ColonyManager implements IColonyManager {
    private static volatile IColonyManager instance = new ColonyManager();

    private final Map<ResourceLocation, List<IColony>> byDimension = new ConcurrentHashMap<>();

    public static IColonyManager instance() {
        return instance;
    }

    public static void setInstance(IColonyManager manager) {
        instance = manager;
    }

    public void addColony(ResourceKey<Level> dimension, IColony colony) {
        byDimension.computeIfAbsent(dimension.location(), d -> new CopyOnWriteArrayList<>()).add(colony);
    }

    public void clear() {
        byDimension.clear();
    }

    @Override
    public List<IColony> getColonies(Level level) {
        return List.copyOf(byDimension.getOrDefault(level.dimension().location(), List.of()));
    }
}
