// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: only a config value as mods read it
// (get()), which a host or test sets. The other mods' config stand-ins hold these.
package net.neoforged.neoforge.common;

public final class ModConfigSpec {
    private ModConfigSpec() {
    }

    public static class ConfigValue<T> {
        private volatile T value;

        public ConfigValue(T value) {
            this.value = value;
        }

        public T get() {
            // Always returns the held value here; NeoForge's get() throws while its config is not
            // yet loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
