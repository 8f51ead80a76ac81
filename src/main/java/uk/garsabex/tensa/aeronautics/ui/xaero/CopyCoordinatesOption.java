package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import uk.garsabex.tensa.aeronautics.ui.XaeroCoordinates;

import xaero.map.gui.IRightClickableElement;
import xaero.map.gui.dropdown.rightclick.RightClickOption;

/**
 * "Copy coordinates" on the right-click menu: copies the coordinates of the menu's coordinates line to the clipboard.
 *
 * The coordinate line is recognised by its content rather than its position.
 */
public final class CopyCoordinatesOption extends RightClickOption {

    /** The copied text, fixed when the menu was built. */
    private final String text;

    /** Reused across copies so a repeated copy updates the toast instead of stacking a new one. */
    private static final SystemToast.SystemToastId TOAST = new SystemToast.SystemToastId(2000L);

    /**
     * index must equal the option's position in the menu list.
     */
    private CopyCoordinatesOption(String text, int index, IRightClickableElement target) {
        super("tensa_aeronautics.xaero.copy_coordinates", index, target);
        this.text = text;
    }

    /** Adds the option to the built menu, just under its coordinates line. */
    public static void insert(ArrayList<RightClickOption> options, IRightClickableElement target) {
        // A null menu is left alone.
        if (options == null) {
            return;
        }
        List<String> lines = new ArrayList<>(options.size());
        for (RightClickOption option : options) {
            lines.add(option.getDisplayName().getString());
        }
        // A negative result means no line looks like coordinates, and the menu stays unchanged.
        int line = XaeroCoordinates.coordinatesLine(lines);
        if (line < 0) {
            return;
        }
        // Placed directly after the coordinates line; the text is taken now, so a later copy gives
        // the coordinates at build time.
        options.add(line + 1, new CopyCoordinatesOption(XaeroCoordinates.clipboardText(lines.get(line)), line + 1, target));
    }

    @Override
    public void onAction(Screen screen) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.keyboardHandler.setClipboard(text);
        // Shares one toast id with earlier copies, so a repeat copy updates the shown toast.
        SystemToast.addOrUpdate(minecraft.getToasts(), TOAST,
                Component.translatable("tensa_aeronautics.xaero.coordinates_copied"), Component.literal(text));
    }
}
