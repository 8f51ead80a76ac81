// Stand-in for Minecraft's net.minecraft.core.SectionPos: a 16x16x16 section coordinate.
package net.minecraft.core;

public class SectionPos {
    private final int x;
    private final int y;
    private final int z;

    private SectionPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static SectionPos of(int x, int y, int z) {
        return new SectionPos(x, y, z);
    }

    public static SectionPos of(BlockPos pos) {
        return new SectionPos(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4);
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int z() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        // Matches only a SectionPos; in Minecraft it is a Vec3i, equal to a same-coordinate
        // BlockPos.
        return o instanceof SectionPos s && s.x == x && s.y == y && s.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "SectionPos[" + x + ", " + y + ", " + z + "]";
    }
}
