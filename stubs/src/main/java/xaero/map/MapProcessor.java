// Stand-in for Xaero's World Map xaero.map.MapProcessor: holds the loaded map world (null while none is loaded).
package xaero.map;

import xaero.map.world.MapWorld;

public class MapProcessor {
    private MapWorld mapWorld;

    public MapProcessor(MapWorld mapWorld) {
        this.mapWorld = mapWorld;
    }

    public MapWorld getMapWorld() {
        return mapWorld;
    }

    public void setMapWorld(MapWorld mapWorld) {
        this.mapWorld = mapWorld;
    }
}
