// Stand-in for Xaero's World Map profiled options: the two Open Parties and Claims display options.
package xaero.map.common.config.option;

import xaero.lib.common.config.option.ConfigOption;

public final class WorldMapProfiledConfigOptions {
    public static final ConfigOption<Boolean> OPAC_CLAIMS = new ConfigOption<>("opac_claims", true);
    public static final ConfigOption<Integer> OPAC_CLAIMS_FILL_OPACITY =
            new ConfigOption<>("opac_claims_fill_opacity", 46);

    private WorldMapProfiledConfigOptions() {
    }
}
