/*
 * Exercises ModuleRuntime.decide, which turns module definitions, installed mod versions, the
 * running side and modules.properties overrides into an on/off Decision with a reason for each
 * module. It also covers readOverrides, which loads those overrides from a directory. The same
 * definitions are decided twice, once as a dedicated server and once as a client with one extra
 * override. That way both sides' reason strings are checked.
 */
package uk.garsabex.tensa.aeronautics.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.neoforged.api.distmarker.Dist;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.garsabex.tensa.aeronautics.module.ModuleDefinition.Side;

class ModuleRuntimeTest {

    /**
     * Uses the id for both of the first two fields and fixes the rest, so test modules differ only
     * by side and mod conditions.
     */
    private static ModuleDefinition module(String id, Side side, List<ModCondition> conditions) {
        return new ModuleDefinition(id, id, "", side, true, null, conditions);
    }

    @Test
    void decidesBySideOverrideAndModVersions() {
        // Version ranges use Maven bracket syntax, where square brackets make a bound inclusive;
        // the group entry receives no decision.
        List<ModuleDefinition> modules = List.of(
                ModuleDefinition.group("g", "Group"),
                module("a.range", Side.BOTH, List.of(new ModCondition("x", "[3.3.0,3.4.5]"))),
                module("a.exact", Side.SERVER, List.of(new ModCondition("x", "[1.4.10]"))),
                module("a.missing", Side.BOTH, List.of(new ModCondition("x", null), new ModCondition("y", null))),
                module("a.client", Side.CLIENT, List.of()),
                module("a.off", Side.BOTH, List.of()),
                module("a.snapshot", Side.BOTH, List.of(new ModCondition("s", "[1.0.835-1.21.1-snapshot,1.0.840-1.21.1]"))));
        Properties overrides = new Properties();
        overrides.setProperty("a.off", "false");
        // x is 3.4.5, the inclusive upper bound of a.range, so a.range passes and a.exact's
        // [1.4.10] fails; y is absent from the version map.
        Map<String, ModuleRuntime.Decision> server = ModuleRuntime.decide(modules, Map.of(
                "x", new DefaultArtifactVersion("3.4.5"), "s", new DefaultArtifactVersion("1.0.838-1.21.1")),
                Dist.DEDICATED_SERVER, overrides);

        // Keys come back in definition order with the group left out, so the returned map keeps
        // insertion order.
        assertEquals(List.of("a.range", "a.exact", "a.missing", "a.client", "a.off", "a.snapshot"), List.copyOf(server.keySet()));
        assertEquals(new ModuleRuntime.Decision(true, "on"), server.get("a.range"));
        assertEquals(new ModuleRuntime.Decision(false, "needs x [1.4.10], found 3.4.5"), server.get("a.exact"));
        // x is installed, so the reason names only y, the condition that fails.
        assertEquals(new ModuleRuntime.Decision(false, "needs mod y"), server.get("a.missing"));
        assertEquals(new ModuleRuntime.Decision(false, "client only"), server.get("a.client"));
        // An override of false turns off a module that has no conditions, and the override itself
        // is given as the reason.
        assertEquals(new ModuleRuntime.Decision(false, "off in modules.properties"), server.get("a.off"));
        // Under Maven ordering 1.0.838-1.21.1 falls between the snapshot-qualified lower bound and
        // 1.0.840-1.21.1, so a.snapshot is on.
        assertEquals(new ModuleRuntime.Decision(true, "on"), server.get("a.snapshot"));

        // On the client a true override is reported as the reason, not plain "on".
        overrides.setProperty("a.client", "true");
        Map<String, ModuleRuntime.Decision> client = ModuleRuntime.decide(modules,
                Map.of("x", new DefaultArtifactVersion("3.4.6")), Dist.CLIENT, overrides);
        assertEquals(new ModuleRuntime.Decision(true, "on in modules.properties"), client.get("a.client"));
        // 3.4.6 is just past the inclusive bound 3.4.5, so a.range turns off and the reason gives
        // the version found.
        assertEquals(new ModuleRuntime.Decision(false, "needs x [3.3.0,3.4.5], found 3.4.6"), client.get("a.range"));
    }

    @Test
    void readsOverridesOnlyWhenTheFileExists(@TempDir Path dir) throws Exception {
        // Without a modules.properties file, readOverrides still returns a Properties object, just
        // one without keys.
        assertFalse(ModuleRuntime.readOverrides(dir).containsKey("a"));
        // Properties parsing trims the spaces around "=", so the value reads back as "false".
        Files.writeString(dir.resolve("modules.properties"), "a = false\n");
        assertEquals("false", ModuleRuntime.readOverrides(dir).getProperty("a"));
    }
}
