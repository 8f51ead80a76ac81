// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws nothing, records each call as a line
// of text that a test can read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> calls = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    /** Every recorded call, in order, e.g. {@code fill 0 0 9 9 ff4fa3ff} or {@code text Mail}. */
    public List<String> calls() {
        return calls;
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        calls.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(colour));
    }

    public void renderOutline(int x, int y, int width, int height, int colour) {
        calls.add("outline " + x + " " + y + " " + width + " " + height + " " + Integer.toHexString(colour));
    }

    public int drawString(Font font, String text, int x, int y, int colour) {
        calls.add("text " + text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int colour) {
        return drawString(font, text.getString(), x, y, colour);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int colour) {
        drawString(font, text, x - font.width(text) / 2, y, colour);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int colour) {
        drawCenteredString(font, text.getString(), x, y, colour);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        List<String> texts = new ArrayList<>();
        for (Component line : lines) {
            texts.add(line.getString());
        }
        calls.add("tooltip " + String.join(" | ", texts));
    }

    /**
     * Empty in this stub, so nothing is clipped, whereas Minecraft's GuiGraphics pushes a scissor
     * rectangle that clips drawing until disableScissor.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }
}
