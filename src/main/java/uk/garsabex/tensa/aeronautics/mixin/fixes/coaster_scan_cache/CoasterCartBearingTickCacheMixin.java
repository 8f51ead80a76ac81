/*
 * Keeps CoasterScanCache in step with the coaster cart bearing tick cache. It evicts a plot's
 * cached scans when that cache is invalidated for one sub-level, and empties the scan cache when a
 * dimension is cleared.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.coaster_scan_cache;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.CoasterScanCache;

@Mixin(targets = "dev.silvergold.simulatedcoasters.track.cart.CoasterCartBearingTickCache", remap = false)
public abstract class CoasterCartBearingTickCacheMixin {

    /**
     * Drop this sub-level's cached scan whenever its bearing cache is invalidated.
     */
    @Inject(method = "invalidate", at = @At("HEAD"), require = 1)
    private static void tensa$evictPlot(ServerSubLevel subLevel, CallbackInfo ci) {
        // A null sub-level has no plot to look up, so nothing is evicted for it.
        if (subLevel != null) {
            CoasterScanCache.evict(subLevel.getPlot());
        }
    }

    /**
     * The level is never passed on, so clearing one dimension empties the whole scan cache, not
     * just that dimension's entries.
     */
    @Inject(method = "clearDimension", at = @At("HEAD"), require = 1)
    private static void tensa$clearAll(ServerLevel level, CallbackInfo ci) {
        CoasterScanCache.clear();
    }
}
