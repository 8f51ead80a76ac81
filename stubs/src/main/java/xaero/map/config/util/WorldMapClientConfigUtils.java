// Stand-in for Xaero's World Map xaero.map.config.util.WorldMapClientConfigUtils.
package xaero.map.config.util;

import xaero.lib.client.config.ClientConfigManager;
import xaero.lib.common.config.option.ConfigOption;
import xaero.lib.common.config.profile.ConfigProfile;
import xaero.map.WorldMap;

public final class WorldMapClientConfigUtils {
    private WorldMapClientConfigUtils() {
    }

    public static boolean isOptionServerEnforced(ConfigOption<?> option) {
        return WorldMap.INSTANCE.getConfigs().getClientConfigManager().isServerEnforced(option);
    }

    /** Flips the option in the current profile and saves it; nothing happens while the server enforces it. */
    public static void tryTogglingCurrentProfileOption(ConfigOption<Boolean> option) {
        ClientConfigManager manager = WorldMap.INSTANCE.getConfigs().getClientConfigManager();
        if (manager.isServerEnforced(option)) return;
        ConfigProfile profile = manager.getCurrentProfile();
        profile.set(option, !Boolean.TRUE.equals(manager.getEffective(option)));
        WorldMap.INSTANCE.getConfigs().getClientConfigProfileIO().save(profile);
    }
}
