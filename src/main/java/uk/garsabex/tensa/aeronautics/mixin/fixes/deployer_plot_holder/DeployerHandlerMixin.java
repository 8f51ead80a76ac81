package uk.garsabex.tensa.aeronautics.mixin.fixes.deployer_plot_holder;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;
import com.simibubi.create.content.kinetics.deployer.DeployerHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;

import uk.garsabex.tensa.aeronautics.fixes.DeployerPlotHolder;

@Mixin(value = DeployerHandler.class, remap = false)
public abstract class DeployerHandlerMixin {

    /**
     * Wraps the whole use, so activate still restores the held item's attribute modifiers. Only
     * Sable's missing-plot-holder exception is swallowed; every other one is rethrown.
     */
    @WrapMethod(method = "activateInner")
    private static void tensa$skipWithoutPlotHolder(DeployerFakePlayer player, Vec3 vec, BlockPos clickedPos,
                                                    Vec3 extensionVector, DeployerBlockEntity.Mode mode,
                                                    Operation<Void> original) {
        try {
            original.call(player, vec, clickedPos, extensionVector, mode);
        } catch (RuntimeException exc) {
            if (!DeployerPlotHolder.skips(exc)) {
                throw exc;
            }
            DeployerPlotHolder.noteSkipped(clickedPos);
        }
    }
}
