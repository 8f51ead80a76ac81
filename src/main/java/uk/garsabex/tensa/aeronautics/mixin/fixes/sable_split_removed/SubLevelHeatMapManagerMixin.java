package uk.garsabex.tensa.aeronautics.mixin.fixes.sable_split_removed;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.fixes.SableSplitRemoved;

@Mixin(targets = "dev.ryanhcode.sable.sublevel.plot.heat.SubLevelHeatMapManager", remap = false)
public abstract class SubLevelHeatMapManagerMixin {
    @Shadow private ServerSubLevel subLevel;

    /** Before each piece is assembled: a piece without mass may have removed the parent already. */
    @Inject(method = "split", at = @At(value = "INVOKE", target = "assembleBlocks"), cancellable = true, require = 1)
    private void tensa$stopSplitOfRemoved(CallbackInfo ci) {
        if (SableSplitRemoved.stopsSplit(subLevel.isRemoved())) {
            SableSplitRemoved.noteStopped(subLevel);
            ci.cancel();
        }
    }
}
