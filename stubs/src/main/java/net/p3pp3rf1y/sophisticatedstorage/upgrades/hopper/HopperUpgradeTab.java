// Stand-in for Sophisticated Storage's net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper.HopperUpgradeTab: its Basic
// and Advanced tabs place the input and output filters (and Advanced its stack-size buttons) with new Position(..).
package net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper;

import net.p3pp3rf1y.sophisticatedcore.client.gui.SettingsTabBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ContentsFilterControl;

public abstract class HopperUpgradeTab extends SettingsTabBase {
    protected ContentsFilterControl inputFilterLogicControl;
    protected ContentsFilterControl outputFilterLogicControl;
    protected final int x;
    protected final int y;

    protected HopperUpgradeTab(Position position) {
        x = position.x();
        y = position.y();
    }

    public static class Basic extends HopperUpgradeTab {
        public Basic(Position position) {
            super(position);
            inputFilterLogicControl = addHideableChild(new ContentsFilterControl(new Position(x + 3, y + 24)));
            outputFilterLogicControl = addHideableChild(new ContentsFilterControl(new Position(x + 3, y + 50)));
        }
    }

    public static class Advanced extends HopperUpgradeTab {
        /** Where the stack-size buttons sit, right of the input filter. */
        protected Position stackSizePosition;

        public Advanced(Position position) {
            super(position);
            inputFilterLogicControl = addHideableChild(new ContentsFilterControl(new Position(x + 3, y + 24)));
            stackSizePosition = new Position(x + 80, y + 24);
            outputFilterLogicControl = addHideableChild(new ContentsFilterControl(new Position(x + 3, y + 68)));
        }

        /** Run when the tab opens: the buttons and the output filter are placed again. */
        public void updateControlPositions() {
            stackSizePosition = new Position(x + 80, y + 24);
            outputFilterLogicControl.setPosition(new Position(x + 3, y + 68));
        }
    }
}
