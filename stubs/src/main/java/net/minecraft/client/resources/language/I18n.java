// Stand-in for Minecraft's net.minecraft.client.resources.language.I18n: translations through Language.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public class I18n {
    private I18n() {
    }

    public static String get(String key, Object... args) {
        String format = Language.getInstance().getOrDefault(key);
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + format;
        }
    }

    public static boolean exists(String key) {
        return Language.getInstance().has(key);
    }
}
