/*
 * Mixin accessor giving write access to a static field of Create's XaeroTrainMap.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_railway;

import com.simibubi.create.compat.trainmap.XaeroTrainMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Setter for XaeroTrainMap's static renderedDimension field.
@Mixin(value = XaeroTrainMap.class, remap = false)
public interface XaeroTrainMapAccessor {
    /**
     * A static accessor must have a body to compile; Mixin replaces it when applied.
     */
    @Accessor("renderedDimension")
    static void tensa$setRenderedDimension(ResourceKey<Level> dimension) {
        // Reached only if the mixin was not applied to XaeroTrainMap.
        throw new AssertionError();
    }
}
