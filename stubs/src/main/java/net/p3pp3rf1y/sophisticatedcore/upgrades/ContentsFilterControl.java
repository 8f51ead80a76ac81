// Stand-in for Sophisticated Core's ContentsFilterControl: a filter widget for storage contents (plain).
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public class ContentsFilterControl extends FilterLogicControl<Object, Object> {
    public ContentsFilterControl(Position position) {
        super(position);
    }
}
