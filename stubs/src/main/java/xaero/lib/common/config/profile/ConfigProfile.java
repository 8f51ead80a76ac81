// Stand-in for Xaero's lib xaero.lib.common.config.profile.ConfigProfile: a named set of option values.
package xaero.lib.common.config.profile;

import java.util.LinkedHashMap;
import java.util.Map;

import xaero.lib.common.config.option.ConfigOption;

public class ConfigProfile {
    private final String id;
    private final Map<ConfigOption<?>, Object> values = new LinkedHashMap<>();

    public ConfigProfile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The value set in this profile, or null when it has none. */
    @SuppressWarnings("unchecked")
    public <T> T get(ConfigOption<T> option) {
        return (T) values.get(option);
    }

    public <T> void set(ConfigOption<T> option, T value) {
        values.put(option, value);
    }

    public Map<ConfigOption<?>, Object> values() {
        return Map.copyOf(values);
    }
}
