/*
 * Acts as a click-only button among the Xaero map toggles. Clicking it while Xaero's map screen is
 * open replaces that screen with a StationBrowserScreen built around it. It reports itself as
 * never enabled and keeps no opacity, so the shared INSTANCE holds no state. The other methods
 * supply an id, an order value of 40, a drawn icon and a two-line tooltip.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import xaero.map.gui.GuiMap;

/**
 * A click-only button on the Xaero map opening the station-list screen.
 */
public final class StationsToggle implements MapToggle {

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final StationsToggle INSTANCE = new StationsToggle();

    private StationsToggle() {
    }

    @Override
    public String id() {
        return "stations";
    }

    @Override
    public int order() {
        return 40;
    }

    @Override
    public boolean enabled() {
        return false;
    }

    @Override
    public void toggle() {
        Minecraft minecraft = Minecraft.getInstance();
        // Does nothing unless the current screen is Xaero's map.
        if (minecraft.screen instanceof GuiMap map) {
            minecraft.setScreen(new StationBrowserScreen(map));
        }
    }

    @Override
    public int opacity() {
        // Returns -1 and setOpacity ignores its argument, so no opacity is ever stored.
        return -1;
    }

    @Override
    public void setOpacity(int percent) {
    }

    @Override
    public boolean isButton() {
        return true;
    }

    @Override
    public void renderIcon(GuiGraphics graphics, int x, int y) {
        // A sign on a post, drawn as solid rectangles.
        int pole = 0xFFB0B0B0;
        int board = 0xFFE8C060;
        // Fill ends are exclusive, so the pole is one pixel wide at x+4 and covers rows y+3 to
        // y+8. The 9x4 board drawn next covers the pole's top row.
        graphics.fill(x + 4, y + 3, x + 5, y + 9, pole);
        graphics.fill(x, y, x + 9, y + 4, board);
        // Drawn last, this insets a 7x2 dark panel one pixel inside the board, leaving a light
        // border.
        graphics.fill(x + 1, y + 1, x + 8, y + 3, 0xFF8A5A20);
    }

    @Override
    public List<Component> tooltip() {
        return List.of(Component.translatable("tensa_aeronautics.xaero.stations"),
                Component.translatable("tensa_aeronautics.xaero.stations.hint")
                        .withStyle(ChatFormatting.GRAY));
    }

}
