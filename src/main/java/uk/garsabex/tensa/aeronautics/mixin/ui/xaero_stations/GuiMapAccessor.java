package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_stations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import xaero.map.MapProcessor;
import xaero.map.gui.GuiMap;

/** What the station browser needs of the map screen it returns to. */
@Mixin(value = GuiMap.class, remap = false)
public interface GuiMapAccessor {
    @Accessor("mapProcessor")
    MapProcessor tensa$getMapProcessor();

    /** Static on GuiMap: while true the map camera follows the player. */
    @Accessor("cameraAttached")
    static void tensa$setAttachedCamera(boolean attached) {
        throw new AssertionError();
    }

    /** Block x and z the map camera moves to when the map opens. */
    @Accessor("cameraDestination")
    void tensa$setCameraDestination(int[] destination);
}
