// Stand-in for Create's com.simibubi.create.compat.trainmap.TrainMapManager: plain rendering entry points.
package com.simibubi.create.compat.trainmap;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.FormattedText;

public final class TrainMapManager {
    private TrainMapManager() {
    }

    /** Draws the train map; returns the tooltip of what is under the mouse, or null. */
    public static List<FormattedText> renderAndPick(GuiGraphics graphics, int mouseX, int mouseY, boolean linearFiltering,
                                                    Rect2i bounds) {
        // Always null here, with nothing drawn; Create's version renders the map.
        return null;
    }

    public static void renderToggleWidget(GuiGraphics graphics, int x, int y) {
    }

    public static boolean isToggleWidgetHovered(int mouseX, int mouseY, int x, int y) {
        return false;
    }
}
