// Stand-in for Mojang's com.mojang.blaze3d.platform.Window: a size and a GUI scale the host sets.
package com.mojang.blaze3d.platform;

public class Window {
    private int width;
    private int height;
    private double guiScale = 2.0;

    /**
     * Only stores the size here; Minecraft's Window creates a native window through GLFW.
     */
    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setGuiScale(double guiScale) {
        this.guiScale = guiScale;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
