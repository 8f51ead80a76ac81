// Stand-in for Sophisticated Core's WidgetBase: a GUI widget with a position and a height (plain; draws nothing).
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import net.minecraft.client.gui.GuiGraphics;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public abstract class WidgetBase {
    protected int x;
    protected int y;
    protected int height;

    protected WidgetBase(Position position) {
        setPosition(position);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public void setPosition(Position position) {
        this.x = position.x();
        this.y = position.y();
    }

    /**
     * Sophisticated Core's render draws the widget's background and content, but this empty body
     * draws nothing and ignores every argument.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
    }
}
