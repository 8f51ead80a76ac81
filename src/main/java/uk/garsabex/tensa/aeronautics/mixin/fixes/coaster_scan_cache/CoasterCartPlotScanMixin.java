/*
 * Memoizes scanBearingCells through two injections that share CoasterScanCache. The head hook may
 * cancel the call with a stored result. The return hook records whatever the real scan produced.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.coaster_scan_cache;

import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.fixes.CoasterScanCache;

/**
 * Caches the result of {@code scanBearingCells} per plot and block, and serves it from the
 * cache when present. Entries are evicted on bearing-cache invalidation
 * (see CoasterCartBearingTickCacheMixin).
 */
@Mixin(targets = "dev.silvergold.simulatedcoasters.track.cart.CoasterCartPlotScan", remap = false)
public abstract class CoasterCartPlotScanMixin {

    @Inject(method = "scanBearingCells", at = @At("HEAD"), cancellable = true, require = 1)
    private static void tensa$cachedScan(LevelPlot plot, Block bearingBlock, CallbackInfoReturnable<Object> cir) {
        Object cached = CoasterScanCache.get(plot, bearingBlock);
        // A null entry counts as a miss, so a scan whose result is null is computed again on every
        // call.
        if (cached != null) {
            cir.setReturnValue(cached);
        }
    }

    /**
     * This runs only when the original body reaches its own return, which means after a cache
     * miss, so a cached hit is never stored twice.
     */
    @Inject(method = "scanBearingCells", at = @At("RETURN"), require = 1)
    private static void tensa$storeScan(LevelPlot plot, Block bearingBlock, CallbackInfoReturnable<Object> cir) {
        CoasterScanCache.put(plot, bearingBlock, cir.getReturnValue());
    }
}
