// Stand-in for Xaero's lib xaero.lib.client.config.ClientConfigManager: the current profile and the values a
// server enforces (set by the host or a test).
package xaero.lib.client.config;

import java.util.HashMap;
import java.util.Map;

import xaero.lib.common.config.option.ConfigOption;
import xaero.lib.common.config.profile.ConfigProfile;

public class ClientConfigManager {
    private ConfigProfile currentProfile = new ConfigProfile("default");
    private final Map<ConfigOption<?>, Object> enforced = new HashMap<>();

    public ConfigProfile getCurrentProfile() {
        return currentProfile;
    }

    public void setCurrentProfile(ConfigProfile profile) {
        this.currentProfile = profile;
    }

    /** The server-enforced value, else the current profile's, else the option's default. */
    @SuppressWarnings("unchecked")
    public <T> T getEffective(ConfigOption<T> option) {
        if (enforced.containsKey(option)) return (T) enforced.get(option);
        T value = currentProfile.get(option);
        return value != null ? value : option.getDefaultValue();
    }

    public boolean isServerEnforced(ConfigOption<?> option) {
        return enforced.containsKey(option);
    }

    public <T> void setServerEnforced(ConfigOption<T> option, T value) {
        if (value == null) enforced.remove(option);
        else enforced.put(option, value);
    }
}
