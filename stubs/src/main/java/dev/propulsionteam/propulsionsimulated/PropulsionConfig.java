// Stand-in for Create: Propulsion's dev.propulsionteam.propulsionsimulated.PropulsionConfig: only what tensa_aeronautics reads.
package dev.propulsionteam.propulsionsimulated;

public final class PropulsionConfig {
    /** Energy a cable carries per tick, per cable block; a host or test sets it. */
    public static final Value<Integer> CABLE_ENERGY_TRANSFER = new Value<>(1000);

    private PropulsionConfig() {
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
