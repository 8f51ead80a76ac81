// Stand-in for Xaero's lib profile saving: keeps a copy of each profile as last saved, so a host or test can see
// what reached storage.
package xaero.lib.client.config;

import java.util.HashMap;
import java.util.Map;

import xaero.lib.common.config.option.ConfigOption;
import xaero.lib.common.config.profile.ConfigProfile;

public class ClientConfigProfileIO {
    private final Map<String, Map<ConfigOption<?>, Object>> saved = new HashMap<>();

    public void save(ConfigProfile profile) {
        saved.put(profile.getId(), profile.values());
    }

    /** The values of the profile as last saved, or null when it was never saved. */
    public Map<ConfigOption<?>, Object> getSaved(String profileId) {
        return saved.get(profileId);
    }
}
