// Stand-in for Create's com.simibubi.create.foundation.gui.RemovedGuiUtils: plain tooltip drawing.
package com.simibubi.create.foundation.gui;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;

public final class RemovedGuiUtils {
    private RemovedGuiUtils() {
    }

    /**
     * Draws nothing, unlike Create, which renders the tooltip background and text.
     */
    public static void drawHoveringText(GuiGraphics graphics, List<? extends FormattedText> textLines, int mouseX,
                                        int mouseY, int screenWidth, int screenHeight, int maxTextWidth, Font font) {
    }
}
