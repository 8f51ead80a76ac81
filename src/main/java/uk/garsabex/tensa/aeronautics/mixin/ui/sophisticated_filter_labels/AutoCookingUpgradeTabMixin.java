package uk.garsabex.tensa.aeronautics.mixin.ui.sophisticated_filter_labels;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.ui.FilterCaption;
import uk.garsabex.tensa.aeronautics.ui.FilterCaptions;

/**
 * Adds captions above the two filters on the Auto-Cooking upgrade tab
 * (input filter / fuel filter), and shifts the filters and furnace slots
 * down to make room for the captions.
 */
@Mixin(targets = "net.p3pp3rf1y.sophisticatedcore.upgrades.cooking.AutoCookingUpgradeTab",
        remap = false)
public abstract class AutoCookingUpgradeTabMixin {

    /**
     * Descriptor of the Position(int, int) constructor. Index 1 below is its y argument, and each
     * ordinal counts these calls in constructor order.
     */
    private static final String POSITION =
            "Lnet/p3pp3rf1y/sophisticatedcore/client/gui/utils/Position;<init>(II)V";

    /** Lowers the input filter by SPACE to make room for its caption. */
    @ModifyArg(method = "<init>", require = 1, index = 1,
            at = @At(value = "INVOKE", ordinal = 0, target = POSITION))
    private int tensa_aeronautics$lowerInputFilter(int y) {
        return y + FilterCaptions.SPACE;
    }

    /** Lowers the furnace slots to follow the shifted input filter. */
    @ModifyArg(method = "<init>", require = 1, index = 1,
            at = @At(value = "INVOKE", ordinal = 1, target = POSITION))
    private int tensa_aeronautics$lowerFurnaceSlots(int y) {
        // Same SPACE as the input filter, so the slots keep their original gap below it.
        return y + FilterCaptions.SPACE;
    }

    /** Lowers the fuel filter by both captions' height. */
    @ModifyArg(method = "<init>", require = 1, index = 1,
            at = @At(value = "INVOKE", ordinal = 2, target = POSITION))
    private int tensa_aeronautics$lowerFuelFilter(int y) {
        // One SPACE for the input caption plus one for the fuel caption.
        return y + 2 * FilterCaptions.SPACE;
    }

    /**
     * Runs at TAIL so both filter controls exist before the accessors read them. require = 1 makes
     * a missed injection fail at load instead of passing silently.
     */
    @Inject(method = "<init>", require = 1, at = @At("TAIL"))
    private void tensa_aeronautics$addCaptions(CallbackInfo ci) {
        AutoCookingUpgradeTabAccessor tab = (AutoCookingUpgradeTabAccessor) this;
        FilterCaption.add(this, tab.tensa$inputFilter(), FilterCaptions.COOKING_INPUT, FilterCaptions.TEXT_COLOR);
        FilterCaption.add(this, tab.tensa$fuelFilter(), FilterCaptions.COOKING_FUEL, FilterCaptions.TEXT_COLOR);
    }
}
