// Stand-in for catnip's net.createmod.catnip.config.ConfigBase: only the boolean and int values that Create's client config
// and Create: Power Loaders' server config (stand-in) use.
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

    public static class ConfigInt {
        private volatile int value;

        public ConfigInt(int value) {
            this.value = value;
        }

        public Integer get() {
            return value;
        }

        public void set(Integer value) {
            this.value = value;
        }
    }
}
