/*
 * Checks that, with the test host started under WithMixins, no module is turned off for a missing
 * mod and a full Mixin audit leaves Launch with no recorded mixin problems.
 */
package uk.garsabex.tensa.aeronautics.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import example.launch.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.spongepowered.asm.mixin.MixinEnvironment;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class MixinAuditTest {

    @Test
    void everyModuleWithItsModsListedFindsAndMixesItsTargets() {
        String modules = TestHost.run("aerotensa modules");
        // Any "needs mod" decision fails the test here, and the whole listing becomes the failure
        // message.
        assertFalse(modules.contains("needs mod"), modules);
        // audit() makes Mixin load and mix every pending target class, so problems are collected
        // before the list is compared with an empty one.
        MixinEnvironment.getCurrentEnvironment().audit();
        assertEquals(List.of(), Launch.mixinProblems());
    }
}
