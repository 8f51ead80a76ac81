// Stand-in for Xaero's World Map config holder (what WorldMap.getConfigs() returns).
package xaero.map.config;

import xaero.lib.client.config.ClientConfigManager;
import xaero.lib.client.config.ClientConfigProfileIO;

public class WorldMapConfigs {
    private final ClientConfigManager clientConfigManager = new ClientConfigManager();
    private final ClientConfigProfileIO clientConfigProfileIO = new ClientConfigProfileIO();

    public ClientConfigManager getClientConfigManager() {
        return clientConfigManager;
    }

    public ClientConfigProfileIO getClientConfigProfileIO() {
        return clientConfigProfileIO;
    }
}
