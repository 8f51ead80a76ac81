// Stand-in for Sophisticated Core's AutoCookingUpgradeTab: its two filter widgets (plain GUI class).
package net.p3pp3rf1y.sophisticatedcore.upgrades.cooking;

import net.p3pp3rf1y.sophisticatedcore.client.gui.SettingsTabBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogicControl;

public class AutoCookingUpgradeTab extends SettingsTabBase {
    protected FilterLogicControl<?, ?> inputFilterLogicControl;
    protected FilterLogicControl<?, ?> fuelFilterLogicControl;

    public AutoCookingUpgradeTab(FilterLogicControl<?, ?> inputFilterLogicControl,
                                 FilterLogicControl<?, ?> fuelFilterLogicControl) {
        this.inputFilterLogicControl = inputFilterLogicControl;
        this.fuelFilterLogicControl = fuelFilterLogicControl;
    }
}
