// Stand-in for the High Seas part of Deep Seas 3.3.0, com.maxenonyme.highseas.sail.BoatClassifier: whether a
// sailing ship is in water, read at points of its plot moved into the world by its pose.
package com.maxenonyme.highseas.sail;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BoatClassifier {
    private BoatClassifier() {
    }

    /** Samples a 3 by 3 grid over the bottom layer of the ship's plot; in water when most samples are water. */
    public static boolean isInWater(Level parent, SubLevel ship) {
        AABB plot = ship.getPlot().getBoundingBox();
        if (plot == null) {
            return false;
        }
        SubLevel.Pose pose = ship.logicalPose();
        int water = 0;
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 3; k++) {
                Vec3 point = new Vec3(plot.minX + 0.5 + (plot.maxX - plot.minX - 1) * i / 2, plot.minY + 0.5,
                        plot.minZ + 0.5 + (plot.maxZ - plot.minZ - 1) * k / 2);
                BlockPos pos = BlockPos.containing(pose.transformPosition(point));
                if (parent.getFluidState(pos).getType() == Fluids.WATER) {
                    water++;
                }
            }
        }
        return water > 4;
    }
}
