// Stand-in for Sophisticated Core's Label: a text widget (plain; draws nothing).
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public class Label extends WidgetBase {
    private final Component labelText;
    private final int color;

    public Label(Position position, Component labelText, int color) {
        super(position);
        this.labelText = labelText;
        this.color = color;
        height = 9; // one line of text
    }

    public Component getLabelText() {
        return labelText;
    }

    public int getColor() {
        return color;
    }
}
