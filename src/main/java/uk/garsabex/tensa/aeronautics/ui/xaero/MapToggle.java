package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * One switch in the layer toggle column.
 */
public interface MapToggle {

    /**
     * The key for this toggle's settings, and the key register uses to drop duplicates.
     */
    String id();

    /** Position in the column, top to bottom. */
    int order();

    boolean enabled();

    void toggle();

    /** Overlay opacity in percent; negative for toggles with nothing to dial. */
    int opacity();

    /**
     * The column calls this only when opacity() is non-negative.
     */
    void setOpacity(int percent);

    /**
     * Whether the toggle is drawn as a button (an arrow glyph) instead of an
     * on/off switch.
     */
    default boolean isButton() {
        return false;
    }

    /** Draws the icon at ({@code x}, {@code y}). */
    void renderIcon(GuiGraphics graphics, int x, int y);

    /** Tooltip lines WITHOUT the opacity line; the column appends that itself. */
    List<Component> tooltip();
}
