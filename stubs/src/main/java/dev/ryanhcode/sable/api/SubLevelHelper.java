// Stand-in for Sable's helper behind Sable.HELPER: which sub-level (ship) an entity rides. The host sets it.
package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public class SubLevelHelper {
    private final Map<Entity, SubLevel> vehicles = Collections.synchronizedMap(new WeakHashMap<>());

    public SubLevel getVehicleSubLevel(Entity entity) {
        return entity == null ? null : vehicles.get(entity);
    }

    public void setVehicleSubLevel(Entity entity, SubLevel subLevel) {
        if (subLevel == null) {
            vehicles.remove(entity);
        } else {
            vehicles.put(entity, subLevel);
        }
    }
}
