package uk.garsabex.tensa.aeronautics.gameplay.colony;

import java.util.List;

import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuilding;

/**
 * Pure server-side shaping of a colony snapshot before it leaves the server: cap the marker
 * count, cut the text fields and clamp the level into a byte.
 */
public final class ColonyBuildingsServer {

    /** Longest text sent for any of the building's text fields. */
    static final int TEXT_MAX = 64;

    private ColonyBuildingsServer() {
    }

    /**
     * The buildings to actually send: at most {@code max}, with text cut to {@link #TEXT_MAX}
     * and the level clamped to 0..255.
     */
    public static List<ColonyBuilding> prepare(List<ColonyBuilding> buildings, int max) {
        // Stream.limit throws on a negative max. Clamp example: a level of 300 is sent as 255, and
        // -1 is sent as 0.
        return buildings.stream()
                .limit(max)
                .map(b -> new ColonyBuilding(
                        b.x(), b.y(), b.z(), b.colonyId(),
                        cut(b.colony()), cut(b.type()), cut(b.customName()),
                        Math.max(0, Math.min(255, b.level()))))
                .toList();
    }

    /**
     * At most 64 chars take at most 192 bytes of modified UTF-8, far below the 65,535-byte limit
     * of writeUTF.
     */
    private static String cut(String text) {
        if (text == null) {
            return "";
        }
        return text.length() > TEXT_MAX ? text.substring(0, TEXT_MAX) : text;
    }
}
