// Stand-in for catnip's net.createmod.catnip.config.ConfigBase: only the boolean value Create's client config uses.
package net.createmod.catnip.config;

public abstract class ConfigBase {
    public static class ConfigBool {
        private volatile boolean value;

        public ConfigBool(boolean value) {
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(Boolean value) {
            this.value = value;
        }
    }
}
