package uk.garsabex.tensa.aeronautics.mixin.ui.sophisticated_filter_labels;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.ui.FilterCaption;
import uk.garsabex.tensa.aeronautics.ui.FilterCaptions;

/**
 * Adds captions above the Advanced mode's in/out filters and lowers both so the
 * captions have room above them.
 */
@Mixin(targets = "net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper.HopperUpgradeTab$Advanced",
        remap = false)
public abstract class HopperUpgradeTabAdvancedMixin {

    /**
     * Position(int, int) descriptor. Index 1 is y, and ordinals count calls within the injected
     * method only.
     */
    private static final String POSITION =
            "Lnet/p3pp3rf1y/sophisticatedcore/client/gui/utils/Position;<init>(II)V";

    /** Lowers the position created first in the constructor (the input filter). */
    @ModifyArg(method = "<init>", require = 1, index = 1,
            at = @At(value = "INVOKE", ordinal = 0, target = POSITION))
    private int tensa_aeronautics$lowerInputFilter(int y) {
        return y + FilterCaptions.SPACE;
    }

    /** Lowers the third position created in the constructor (the output filter). */
    @ModifyArg(method = "<init>", require = 1, index = 1,
            at = @At(value = "INVOKE", ordinal = 2, target = POSITION))
    private int tensa_aeronautics$lowerOutputFilter(int y) {
        // Ordinal 1 is skipped and keeps its original y.
        return y + FilterCaptions.SPACE;
    }

    /**
     * Keeps the output filter lowered when {@code updateControlPositions}
     * recomputes it.
     */
    @ModifyArg(method = "updateControlPositions", require = 1, index = 1,
            at = @At(value = "INVOKE", ordinal = 1, target = POSITION))
    private int tensa_aeronautics$keepOutputFilterLowered(int y) {
        // Ordinal 1 here counts calls inside updateControlPositions, not the constructor. The
        // offset must equal the constructor's SPACE, or the output filter moves back up whenever
        // positions are recomputed.
        return y + FilterCaptions.SPACE;
    }

    /**
     * TAIL, so both filter controls are built before they are read.
     */
    @Inject(method = "<init>", require = 1, at = @At("TAIL"))
    private void tensa_aeronautics$addCaptions(CallbackInfo ci) {
        HopperUpgradeTabAccessor tab = (HopperUpgradeTabAccessor) this;
        // Input is captioned in green (INPUT_COLOR) and output in red (OUTPUT_COLOR), the same as in
        // Basic mode.
        FilterCaption.add(this, tab.tensa$inputFilter(), FilterCaptions.HOPPER_INPUT, FilterCaptions.INPUT_COLOR);
        FilterCaption.add(this, tab.tensa$outputFilter(), FilterCaptions.HOPPER_OUTPUT, FilterCaptions.OUTPUT_COLOR);
    }
}
