/*
 * Mixin invoker that lets code outside the tab call addHideableChild by casting a SettingsTabBase
 * instance to this interface.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.sophisticated_filter_labels;

import net.p3pp3rf1y.sophisticatedcore.client.gui.SettingsTabBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes {@code SettingsTabBase.addHideableChild}. */
@Mixin(value = SettingsTabBase.class, remap = false)
public interface SettingsTabBaseInvoker {
    /**
     * With remap off, the name must match the target method exactly.
     */
    @Invoker("addHideableChild")
    WidgetBase tensa$addHideableChild(WidgetBase widget);
}
