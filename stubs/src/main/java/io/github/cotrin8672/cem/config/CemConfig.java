// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.config.CemConfig (a Kotlin class with a companion):
// only the render-glint setting.
package io.github.cotrin8672.cem.config;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public final class CemConfig {
    public static final Companion Companion = new Companion();

    private static final CemConfig CONFIG = new CemConfig();

    private final ConfigValue<Boolean> renderGlint = new ConfigValue<>(true);

    public ConfigValue<Boolean> getRenderGlint() {
        return renderGlint;
    }

    public static final class Companion {
        private Companion() {
        }

        public CemConfig getCONFIG() {
            return CONFIG;
        }
    }
}
