// Stand-in for Xaero's World Map xaero.map.gui.dropdown.rightclick.RightClickOption: one line of a right-click menu.
package xaero.map.gui.dropdown.rightclick;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import xaero.map.gui.IRightClickableElement;

public abstract class RightClickOption {
    protected final String name;
    protected final int index;
    protected final IRightClickableElement target;

    public RightClickOption(String name, int index, IRightClickableElement target) {
        this.name = name;
        this.index = index;
        this.target = target;
    }

    /** The name, translated when it is a lang key. */
    public Component getDisplayName() {
        return Component.translatable(name);
    }

    public abstract void onAction(Screen screen);
}
