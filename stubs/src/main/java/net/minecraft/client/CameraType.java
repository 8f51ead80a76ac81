// Stand-in for Minecraft's net.minecraft.client.CameraType. An enum in Minecraft that NeoForge lets mods
// extend (Sable adds its sub-level views); here a class with enum-like values() so extend() can stand in
// for that extension.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public final class CameraType {
    private static final List<CameraType> VALUES = new ArrayList<>();

    public static final CameraType FIRST_PERSON = extend("FIRST_PERSON", true, false);
    public static final CameraType THIRD_PERSON_BACK = extend("THIRD_PERSON_BACK", false, false);
    public static final CameraType THIRD_PERSON_FRONT = extend("THIRD_PERSON_FRONT", false, true);

    private final String name;
    private final int ordinal;
    private final boolean firstPerson;
    private final boolean mirrored;

    private CameraType(String name, int ordinal, boolean firstPerson, boolean mirrored) {
        this.name = name;
        this.ordinal = ordinal;
        this.firstPerson = firstPerson;
        this.mirrored = mirrored;
    }

    /** Stands in for NeoForge's enum extension: appends a value after the existing ones. */
    public static synchronized CameraType extend(String name, boolean firstPerson, boolean mirrored) {
        CameraType type = new CameraType(name, VALUES.size(), firstPerson, mirrored);
        VALUES.add(type);
        return type;
    }

    public static synchronized CameraType[] values() {
        return VALUES.toArray(new CameraType[0]);
    }

    public boolean isFirstPerson() {
        return firstPerson;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public CameraType cycle() {
        CameraType[] values = values();
        return values[(ordinal + 1) % values.length];
    }

    public int ordinal() {
        return ordinal;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
