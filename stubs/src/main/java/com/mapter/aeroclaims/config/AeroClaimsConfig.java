// Stand-in for Aeronautics Claims' com.mapter.aeroclaims.config.AeroClaimsConfig: only what tensa_aeronautics uses.
package com.mapter.aeroclaims.config;

public final class AeroClaimsConfig {
    /** forceload.enable; a host or test sets it. */
    public static final Value<Boolean> FORCELOAD_ENABLE = new Value<>(true);

    private AeroClaimsConfig() {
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
