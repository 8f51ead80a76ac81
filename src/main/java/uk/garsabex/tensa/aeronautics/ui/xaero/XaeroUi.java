package uk.garsabex.tensa.aeronautics.ui.xaero;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;

import xaero.map.gui.GuiMap;

/**
 * Decides whether the Xaero map UI widgets render, and which scale to give them.
 */
public final class XaeroUi {

    private XaeroUi() {
    }

    /** True while Xaero's map UI is hidden. */
    public static boolean hiddenUI() {
        return GuiMap.hiddenUI;
    }

    /**
     * The map scale divided by the window's ratio of screen pixels to
     * GUI-scaled pixels.
     */
    public static double guiScale(double mapScale) {
        Window window = Minecraft.getInstance().getWindow();
        // Example: a 1920-pixel-wide window at GUI scale 2 has 960 scaled pixels, so the ratio is
        // 2 and map scale 4 becomes 2.
        double ratio = (double) window.getScreenWidth() / window.getGuiScaledWidth();
        return mapScale / ratio;
    }
}
