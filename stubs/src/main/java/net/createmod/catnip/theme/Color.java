// Stand-in for catnip's net.createmod.catnip.theme.Color: an ARGB colour.
package net.createmod.catnip.theme;

public class Color {
    private final int argb;

    public Color(int argb) {
        this.argb = argb;
    }

    public int getRGB() {
        return argb;
    }
}
