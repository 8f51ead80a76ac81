// Stand-in for Sophisticated Core's net.p3pp3rf1y.sophisticatedcore.upgrades.cooking.AutoCookingUpgradeTab: places its
// input filter, the furnace slots and its fuel filter with new Position(..), in that order.
package net.p3pp3rf1y.sophisticatedcore.upgrades.cooking;

import net.p3pp3rf1y.sophisticatedcore.client.gui.SettingsTabBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogicControl;

public class AutoCookingUpgradeTab extends SettingsTabBase {
    protected FilterLogicControl<?, ?> inputFilterLogicControl;
    protected FilterLogicControl<?, ?> fuelFilterLogicControl;
    /** Where the container lays out the furnace slots. */
    protected Position furnaceSlotsPosition;

    public AutoCookingUpgradeTab(Position position) {
        int x = position.x();
        int y = position.y();
        inputFilterLogicControl = addHideableChild(new FilterLogicControl<>(new Position(x + 3, y + 24)));
        furnaceSlotsPosition = new Position(x + 3, y + 50);
        fuelFilterLogicControl = addHideableChild(new FilterLogicControl<>(new Position(x + 3, y + 76)));
    }
}
