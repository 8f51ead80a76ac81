// Stand-in for Create's com.simibubi.create.infrastructure.config.CClient: only what tensa_aeronautics reads.
package com.simibubi.create.infrastructure.config;

import net.createmod.catnip.config.ConfigBase;

public class CClient extends ConfigBase {
    public final ConfigBool showTrainMapOverlay = new ConfigBool(true);
}
