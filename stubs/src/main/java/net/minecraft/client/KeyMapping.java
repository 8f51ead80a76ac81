// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key with a queue of unconsumed clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private final String category;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = defaultKey;
        synchronized (MAP) {
            MAP.put(key, this);
        }
    }

    /** A press of {@code key}, as the keyboard handler reports it: one more click for its mapping. */
    public static void click(InputConstants.Key key) {
        KeyMapping mapping;
        synchronized (MAP) {
            mapping = MAP.get(key);
        }
        if (mapping != null) {
            mapping.clickCount++;
        }
    }

    public static void set(InputConstants.Key key, boolean down) {
        KeyMapping mapping;
        synchronized (MAP) {
            mapping = MAP.get(key);
        }
        if (mapping != null) {
            mapping.isDown = down;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return isDown;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }
}
