// Stand-in for Sophisticated Storage's HopperUpgradeTab: its input and output filter widgets (plain GUI class).
package net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper;

import net.p3pp3rf1y.sophisticatedcore.client.gui.SettingsTabBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ContentsFilterControl;

public abstract class HopperUpgradeTab extends SettingsTabBase {
    protected ContentsFilterControl inputFilterLogicControl;
    protected ContentsFilterControl outputFilterLogicControl;

    protected HopperUpgradeTab(ContentsFilterControl inputFilterLogicControl,
                               ContentsFilterControl outputFilterLogicControl) {
        this.inputFilterLogicControl = inputFilterLogicControl;
        this.outputFilterLogicControl = outputFilterLogicControl;
    }
}
