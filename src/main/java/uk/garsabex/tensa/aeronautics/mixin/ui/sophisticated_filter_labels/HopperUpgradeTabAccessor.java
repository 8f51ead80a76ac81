/*
 * Mixin accessor shared by the Basic and Advanced hopper tab mixins, which cast the tab to this
 * interface to reach both filters and caption them.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.sophisticated_filter_labels;

import net.p3pp3rf1y.sophisticatedcore.upgrades.ContentsFilterControl;
import net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper.HopperUpgradeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Grants read access to a hopper tab's two filter controls. */
@Mixin(value = HopperUpgradeTab.class, remap = false)
public interface HopperUpgradeTabAccessor {
    /**
     * The name must match the field in HopperUpgradeTab exactly, because remap is off.
     */
    @Accessor("inputFilterLogicControl")
    ContentsFilterControl tensa$inputFilter();

    @Accessor("outputFilterLogicControl")
    ContentsFilterControl tensa$outputFilter();
}
