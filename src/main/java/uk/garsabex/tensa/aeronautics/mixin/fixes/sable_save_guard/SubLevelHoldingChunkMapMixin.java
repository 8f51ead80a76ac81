package uk.garsabex.tensa.aeronautics.mixin.fixes.sable_save_guard;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Flushes pending sub-level removals during the save, before
 * {@code processChanges()} runs.
 *
 * <p>Scans every {@code SubLevel} and counts the ones flagged as removed; the
 * removals are only processed when at least one is found.
 */
@Mixin(targets = "dev.ryanhcode.sable.sublevel.storage.holding.SubLevelHoldingChunkMap", remap = false)
public abstract class SubLevelHoldingChunkMapMixin {

    @Unique
    private static final Logger TENSA$LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    @Shadow
    @Final
    private ServerSubLevelContainer container;

    /**
     * Runs just before saveAll calls processChanges(). With require = 1, mixin application fails
     * if that call is not found.
     */
    @Inject(method = "saveAll", at = @At(value = "INVOKE", target = "Ldev/ryanhcode/sable/sublevel/storage/holding/SubLevelHoldingChunkMap;processChanges()V"), require = 1)
    private void tensa$purgeRemovedBeforeSave(CallbackInfo ci) {
        if (this.container == null) {
            return;  // no container to purge
        }
        int flagged = 0;
        // Counts over a snapshot, so the count does not depend on the live collection changing
        // during the scan.
        for (SubLevel subLevel : List.copyOf(this.container.getAllSubLevels())) {
            if (subLevel.isRemoved()) {
                flagged++;
            }
        }
        // With nothing flagged, neither the removal pass nor the log line runs, and the save
        // proceeds unchanged.
        if (flagged > 0) {
            this.container.processSubLevelRemovals();
            TENSA$LOG.info("sable save guard: purged {} removed sub-level(s) before saving", flagged);
        }
    }
}
