// Stand-in for Sophisticated Core's FilterLogicControl: an upgrade tab's filter widget, a row of 18-pixel buttons
// over its rows of 18-pixel slots (plain).
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public class FilterLogicControl<L, C> extends WidgetBase {
    public FilterLogicControl(Position position) {
        super(position);
        setSlotRows(1);
    }

    /** The filter grows or shrinks with its upgrade's filter slots; the tab then places its controls again. */
    public void setSlotRows(int slotRows) {
        height = 18 + slotRows * 18;
    }
}
