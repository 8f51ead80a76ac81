// Stand-in for Minecraft's net.minecraft.util.Mth: only what tensa_aeronautics uses.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int floor(float value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int floor(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

}
