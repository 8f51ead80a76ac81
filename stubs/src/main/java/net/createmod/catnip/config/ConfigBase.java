// Stand-in for catnip's net.createmod.catnip.config.ConfigBase: only the boolean and int values that Create's client config
// and Create: Power Loaders' server config (stand-in) use.
package net.createmod.catnip.config;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public abstract class ConfigBase {
    public static class ConfigBool extends ConfigValue<Boolean> {
        public ConfigBool(boolean value) {
            super(value);
        }
    }

    public static class ConfigInt extends ConfigValue<Integer> {
        public ConfigInt(int value) {
            super(value);
        }
    }
}
