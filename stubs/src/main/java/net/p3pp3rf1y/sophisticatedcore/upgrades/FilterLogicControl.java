// Stand-in for Sophisticated Core's FilterLogicControl: an upgrade tab's filter widget (plain).
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public class FilterLogicControl<L, C> extends WidgetBase {
    public FilterLogicControl(Position position) {
        super(position);
    }
}
