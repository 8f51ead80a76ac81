/*
 * Checks that Deployer activation swallows and counts only the no-plot-holder failure from the use
 * hook, while any other failure from the hook still propagates. It first asks the test host's
 * "aerotensa modules" command to confirm that the deployer_plot_holder module is listed as on. It
 * then calls the non-public activate method by reflection, each time with a different throwing
 * lambda installed in the static DeployerHandler.use hook.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;
import com.simibubi.create.content.kinetics.deployer.DeployerHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class DeployerHandlerMixinTest {
    @Test
    void deployerUseWithoutPlotHolderIsSkippedOtherFailuresRethrown() throws Exception {
        String modules = TestHost.run("aerotensa modules");
        assertTrue(modules.contains("[on]  fixes.deployer_plot_holder"), modules);
        // activate takes five parameters and is not public, so it is looked up by its exact
        // signature and opened with setAccessible before being invoked statically with a null
        // receiver.
        Method activate = DeployerHandler.class.getDeclaredMethod("activate", DeployerFakePlayer.class, Vec3.class,
                BlockPos.class, Vec3.class, DeployerBlockEntity.Mode.class);
        activate.setAccessible(true);
        BlockPos pos = new BlockPos(1, 2, 3);
        // The counter is global and may already be nonzero from other tests, so the check compares
        // against this snapshot plus one.
        int skipped = DeployerPlotHolder.skipped();
        try {
            DeployerHandler.use = p -> {
                throw new UnsupportedOperationException("Cannot change blocks in nonexistent plot holder");
            };
            activate.invoke(null, null, null, pos, null, DeployerBlockEntity.Mode.USE);
            assertEquals(skipped + 1, DeployerPlotHolder.skipped());
            DeployerHandler.use = p -> {
                throw new UnsupportedOperationException("other");
            };
            // Method.invoke wraps whatever activate throws in InvocationTargetException, so the
            // original exception is taken from getCause and identified by its message.
            Throwable e = assertThrows(InvocationTargetException.class,
                    () -> activate.invoke(null, null, null, pos, null, DeployerBlockEntity.Mode.USE)).getCause();
            assertEquals("other", e.getMessage());
        } finally {
            // Restores a no-op hook even when an assertion fails, since use is static and would
            // otherwise carry the throwing lambda into later tests.
            DeployerHandler.use = p -> {
            };
        }
    }
}
