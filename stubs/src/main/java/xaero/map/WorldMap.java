// Stand-in for Xaero's World Map mod class xaero.map.WorldMap: only its configs.
package xaero.map;

import xaero.map.config.WorldMapConfigs;

public class WorldMap {
    public static WorldMap INSTANCE = new WorldMap();

    private final WorldMapConfigs configs = new WorldMapConfigs();

    public WorldMapConfigs getConfigs() {
        return configs;
    }
}
