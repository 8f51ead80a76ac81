// Stand-in for Sophisticated Core's SettingsTabBase: a settings tab holding its hideable child widgets.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.WidgetBase;

public abstract class SettingsTabBase {
    private final List<WidgetBase> hideableChildren = new ArrayList<>();

    protected <U extends WidgetBase> U addHideableChild(U widget) {
        hideableChildren.add(widget);
        return widget;
    }

    public List<WidgetBase> getHideableChildren() {
        return List.copyOf(hideableChildren);
    }
}
