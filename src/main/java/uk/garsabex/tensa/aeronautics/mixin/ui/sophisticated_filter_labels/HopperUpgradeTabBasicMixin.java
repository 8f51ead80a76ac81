package uk.garsabex.tensa.aeronautics.mixin.ui.sophisticated_filter_labels;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.ui.FilterCaption;
import uk.garsabex.tensa.aeronautics.ui.FilterCaptions;

/**
 * Adds captions above the Basic mode's in/out filters and lowers both so the
 * captions have room above them.
 */
@Mixin(targets = "net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper.HopperUpgradeTab$Basic",
        remap = false)
public abstract class HopperUpgradeTabBasicMixin {

    /**
     * Position(int, int) descriptor. Index 1 is the y argument.
     */
    private static final String POSITION =
            "Lnet/p3pp3rf1y/sophisticatedcore/client/gui/utils/Position;<init>(II)V";

    /**
     * The constructor's {@code Position} calls, by ordinal:
     * <ol>
     *   <li><b>ordinal 0</b> — the input filter position.</li>
     *   <li><b>ordinal 1</b> — the output filter position.</li>
     * </ol>
     * Each is lowered by SPACE px to make room for its caption.
     */
    @ModifyArg(method = "<init>", require = 1, index = 1,
            at = @At(value = "INVOKE", ordinal = 0, target = POSITION))
    private int tensa_aeronautics$lowerInputFilter(int y) {
        return y + FilterCaptions.SPACE;
    }

    /**
     * No updateControlPositions hook exists for Basic mode, so only the constructor positions are
     * shifted.
     */
    @ModifyArg(method = "<init>", require = 1, index = 1,
            at = @At(value = "INVOKE", ordinal = 1, target = POSITION))
    private int tensa_aeronautics$lowerOutputFilter(int y) {
        return y + FilterCaptions.SPACE;
    }

    /**
     * Uses the same keys and colours as the Advanced mixin so both modes read alike.
     */
    @Inject(method = "<init>", require = 1, at = @At("TAIL"))
    private void tensa_aeronautics$addCaptions(CallbackInfo ci) {
        HopperUpgradeTabAccessor tab = (HopperUpgradeTabAccessor) this;
        FilterCaption.add(this, tab.tensa$inputFilter(), FilterCaptions.HOPPER_INPUT, FilterCaptions.INPUT_COLOR);
        FilterCaption.add(this, tab.tensa$outputFilter(), FilterCaptions.HOPPER_OUTPUT, FilterCaptions.OUTPUT_COLOR);
    }
}
