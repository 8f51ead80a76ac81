/*
 * Mixin accessor for the Auto-Cooking upgrade tab's input and fuel filter controls, so a mixin can
 * cast the tab to this interface and caption both filters.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.sophisticated_filter_labels;

import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogicControl;
import net.p3pp3rf1y.sophisticatedcore.upgrades.cooking.AutoCookingUpgradeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * With remap off, the field names below are matched exactly as written.
 */
@Mixin(value = AutoCookingUpgradeTab.class, remap = false)
public interface AutoCookingUpgradeTabAccessor {
    @Accessor("inputFilterLogicControl")
    FilterLogicControl<?, ?> tensa$inputFilter();

    @Accessor("fuelFilterLogicControl")
    FilterLogicControl<?, ?> tensa$fuelFilter();
}
