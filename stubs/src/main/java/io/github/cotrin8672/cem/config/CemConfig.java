// Stand-in for Enchantable Machinery's io.github.cotrin8672.cem.config.CemConfig (a Kotlin class with a companion):
// only the render-glint setting.
package io.github.cotrin8672.cem.config;

public final class CemConfig {
    public static final Companion Companion = new Companion();

    private static final CemConfig CONFIG = new CemConfig();

    private final Value<Boolean> renderGlint = new Value<>(true);

    public Value<Boolean> getRenderGlint() {
        return renderGlint;
    }

    public static final class Companion {
        private Companion() {
        }

        public CemConfig getCONFIG() {
            return CONFIG;
        }
    }

    /** A config value as the mod reads it ({@code get()}), settable by a host. */
    public static final class Value<T> {
        private volatile T value;

        public Value(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
