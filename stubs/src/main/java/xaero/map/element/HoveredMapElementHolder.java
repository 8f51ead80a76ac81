// Stand-in for Xaero's World Map's xaero.map.element.HoveredMapElementHolder: the map element under the mouse (here a
// waypoint given by name and position) and its right-click menu (the xaero_copy_coords mixin's target).
package xaero.map.element;

import java.util.ArrayList;

import net.minecraft.client.gui.screens.Screen;

import xaero.map.gui.IRightClickableElement;
import xaero.map.gui.dropdown.rightclick.RightClickOption;

public class HoveredMapElementHolder implements IRightClickableElement {
    private final String name;
    private final int x;
    private final int y;
    private final int z;

    public HoveredMapElementHolder(String name, int x, int y, int z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The waypoint's menu: its name, its coordinates line and Teleport. */
    @Override
    public ArrayList<RightClickOption> getRightClickOptions() {
        ArrayList<RightClickOption> options = new ArrayList<>();
        options.add(option(name, 0));
        options.add(option("X: " + x + ", Y: " + y + ", Z: " + z, 1));
        options.add(option("gui.xaero_right_click_waypoint_teleport", 2));
        return options;
    }

    private RightClickOption option(String name, int index) {
        return new RightClickOption(name, index, this) {
            @Override
            public void onAction(Screen screen) {
            }
        };
    }
}
