// Stand-in for Sable's dev.ryanhcode.sable.api.sublevel.SubLevelContainer: a level's sub-levels.
// The host attaches a container to a level with setContainer.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<SubLevel> subLevels = Collections.synchronizedList(new ArrayList<>());

    public static SubLevelContainer getContainer(Level level) {
        return CONTAINERS.get(level);
    }

    public static ServerSubLevelContainer getContainer(ServerLevel level) {
        return (ServerSubLevelContainer) CONTAINERS.get(level);
    }

    public static void setContainer(Level level, SubLevelContainer container) {
        if (container == null) {
            CONTAINERS.remove(level);
        } else {
            CONTAINERS.put(level, container);
        }
    }

    public void add(SubLevel subLevel) {
        subLevels.add(subLevel);
    }

    public List<SubLevel> getAllSubLevels() {
        synchronized (subLevels) {
            return List.copyOf(subLevels);
        }
    }

    /** Drops the sub-levels marked removed. */
    public void processSubLevelRemovals() {
        subLevels.removeIf(SubLevel::isRemoved);
    }
}
