// Stand-in for Minecraft's net.minecraft.locale.Language: the translation table Component.getString() resolves through.
package net.minecraft.locale;

import java.util.Map;

public abstract class Language {
    /**
     * Starts empty, so every key falls back to itself until inject runs. Minecraft's default
     * instance loads its bundled en_us table.
     */
    private static volatile Language instance = of(Map.of());

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    /** Host/test entry: installs a table of key -> text (e.g. a lang/en_us.json). */
    public static void inject(Map<String, String> entries) {
        inject(of(entries));
    }

    private static Language of(Map<String, String> entries) {
        Map<String, String> table = Map.copyOf(entries);
        return new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                return table.getOrDefault(key, fallback);
            }

            @Override
            public boolean has(String key) {
                return table.containsKey(key);
            }
        };
    }

    public abstract String getOrDefault(String key, String fallback);

    public abstract boolean has(String key);

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }
}
