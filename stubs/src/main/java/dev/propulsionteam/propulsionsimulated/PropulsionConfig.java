// Stand-in for Create: Propulsion's dev.propulsionteam.propulsionsimulated.PropulsionConfig: only what tensa_aeronautics reads.
package dev.propulsionteam.propulsionsimulated;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public final class PropulsionConfig {
    /** Energy a cable carries per tick, per cable block; a host or test sets it. */
    public static final ConfigValue<Integer> CABLE_ENERGY_TRANSFER = new ConfigValue<>(1000);

    private PropulsionConfig() {
    }
}
