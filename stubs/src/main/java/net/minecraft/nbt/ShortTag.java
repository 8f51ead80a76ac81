// Stand-in for Minecraft's net.minecraft.nbt.ShortTag: an NBT short.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private final short value;

    private ShortTag(short value) {
        this.value = value;
    }

    /**
     * New object every call; Minecraft caches small values.
     */
    public static ShortTag valueOf(short value) {
        return new ShortTag(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_SHORT;
    }

    @Override
    public String toString() {
        return value + "s";
    }
}
