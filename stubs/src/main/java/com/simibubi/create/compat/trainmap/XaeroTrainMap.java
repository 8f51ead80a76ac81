// Stand-in for Create's com.simibubi.create.compat.trainmap.XaeroTrainMap: the field the mod's accessor sets.
package com.simibubi.create.compat.trainmap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class XaeroTrainMap {
    private static ResourceKey<Level> renderedDimension;

    private XaeroTrainMap() {
    }
}
