// Stand-in for Xaero's World Map xaero.map.world.MapWorld: the dimension the map currently shows.
package xaero.map.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapWorld {
    private ResourceKey<Level> currentDimensionId;

    public MapWorld(ResourceKey<Level> currentDimensionId) {
        this.currentDimensionId = currentDimensionId;
    }

    public ResourceKey<Level> getCurrentDimensionId() {
        return currentDimensionId;
    }

    public void setCurrentDimensionId(ResourceKey<Level> currentDimensionId) {
        this.currentDimensionId = currentDimensionId;
    }
}
