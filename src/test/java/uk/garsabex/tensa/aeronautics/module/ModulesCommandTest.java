/*
 * Runs the aerotensa modules command in the test host and checks that it prints one [on] or [off]
 * line, with the decision reason after a dash, for each module that has a side.
 */
package uk.garsabex.tensa.aeronautics.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class ModulesCommandTest {

    @Test
    void listsEveryModuleWithItsDecision() {
        String out = TestHost.run("aerotensa modules");
        // Only lines starting with a status count, and modules with a null side are left out of
        // the expected total.
        assertEquals(Modules.ALL.stream().filter(m -> m.side() != null).count(),
                out.lines().filter(l -> l.startsWith("[on]") || l.startsWith("[off]")).count(), out);
        // The status is padded, so "[on]" is followed by two spaces before the module id.
        assertTrue(out.contains("[on]  cc.rom_reload - on"), out);
        assertTrue(out.contains("[on]  ui.mod_names - on in modules.properties"), out);
    }
}
