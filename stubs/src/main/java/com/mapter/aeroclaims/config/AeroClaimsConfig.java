// Stand-in for Aeronautics Claims' com.mapter.aeroclaims.config.AeroClaimsConfig: only what tensa_aeronautics uses.
package com.mapter.aeroclaims.config;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public final class AeroClaimsConfig {
    /** forceload.enable; a host or test sets it. */
    public static final ConfigValue<Boolean> FORCELOAD_ENABLE = new ConfigValue<>(true);

    private AeroClaimsConfig() {
    }
}
