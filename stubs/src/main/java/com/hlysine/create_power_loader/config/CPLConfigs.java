// Stand-in for Create: Power Loaders' com.hlysine.create_power_loader.config.CPLConfigs: only the synced server
// config's per-loader options (where each loader kind loads chunks), which a host or test sets.
package com.hlysine.create_power_loader.config;

import com.hlysine.create_power_loader.content.LoaderType;

import net.createmod.catnip.config.ConfigBase.ConfigBool;
import net.createmod.catnip.config.ConfigBase.ConfigInt;

public final class CPLConfigs {
    private static final Server SERVER = new Server();

    private CPLConfigs() {
    }

    public static Server server() {
        return SERVER;
    }

    public static final class Server {
        public final Loader andesite = new Loader();
        public final Loader brass = new Loader();

        public Loader getFor(LoaderType type) {
            return type == LoaderType.ANDESITE ? andesite : brass;
        }
    }

    public static final class Loader {
        public final ConfigBool enableStatic = new ConfigBool(true);
        public final ConfigBool enableStation = new ConfigBool(true);
        public final ConfigInt rangeOnStation = new ConfigInt(2);
        public final ConfigBool enableTrain = new ConfigBool(true);
        public final ConfigInt rangeOnTrain = new ConfigInt(2);
        public final ConfigBool enableContraption = new ConfigBool(true);
        public final ConfigInt rangeOnContraption = new ConfigInt(2);
    }
}
