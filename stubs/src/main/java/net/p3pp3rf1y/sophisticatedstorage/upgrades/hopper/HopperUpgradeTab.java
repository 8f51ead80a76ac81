// Stand-in for Sophisticated Storage's net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper.HopperUpgradeTab: its Basic
// and Advanced tabs place each control with new Position(..) 4 pixels below the bottom of the control above it.
package net.p3pp3rf1y.sophisticatedstorage.upgrades.hopper;

import net.p3pp3rf1y.sophisticatedcore.client.gui.SettingsTabBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;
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

    protected static int below(WidgetBase control) {
        return control.getY() + control.getHeight() + 4;
    }

    public static class Basic extends HopperUpgradeTab {
        public Basic(Position position) {
            super(position);
            inputFilterLogicControl = addHideableChild(new ContentsFilterControl(new Position(x + 3, y + 24)));
            outputFilterLogicControl = addHideableChild(new ContentsFilterControl(new Position(x + 3, below(inputFilterLogicControl))));
        }
    }

    public static class Advanced extends HopperUpgradeTab {
        /** The row of buttons choosing the sides the hopper pulls from and pushes to. */
        protected final WidgetBase sideIoControl;

        public Advanced(Position position) {
            super(position);
            inputFilterLogicControl = addHideableChild(new ContentsFilterControl(new Position(x + 3, y + 24)));
            sideIoControl = addHideableChild(new SideIoControl(new Position(x + 12, below(inputFilterLogicControl))));
            outputFilterLogicControl = addHideableChild(new ContentsFilterControl(new Position(x + 3, below(sideIoControl))));
        }

        /** Run when the tab opens or a filter changes size: the side I/O control and the output filter are placed again. */
        public void updateControlPositions() {
            sideIoControl.setPosition(new Position(x + 12, below(inputFilterLogicControl)));
            outputFilterLogicControl.setPosition(new Position(x + 3, below(sideIoControl)));
        }
    }

    static class SideIoControl extends WidgetBase {
        SideIoControl(Position position) {
            super(position);
            height = 18;
        }
    }
}
