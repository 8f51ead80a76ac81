// Stand-in for Create's com.simibubi.create.content.kinetics.deployer.DeployerHandler: activate runs the use in
// activateInner (the deployer_plot_holder mixin's target); the use itself is left out.
package com.simibubi.create.content.kinetics.deployer;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class DeployerHandler {
    /** The left-out use, as a host sets it (by default it does nothing). */
    public static Consumer<BlockPos> use = pos -> {
    };

    static void activate(DeployerFakePlayer player, Vec3 vec, BlockPos clickedPos, Vec3 extensionVector,
                         DeployerBlockEntity.Mode mode) {
        activateInner(player, vec, clickedPos, extensionVector, mode);
    }

    private static void activateInner(DeployerFakePlayer player, Vec3 vec, BlockPos clickedPos, Vec3 extensionVector,
                                      DeployerBlockEntity.Mode mode) {
        // Only clickedPos is used; player, vec, extensionVector and mode are ignored, unlike
        // Create, which uses mode to punch or use.
        use.accept(clickedPos);
    }
}
