/*
 * Checks that CcRom.verify reports every ROM path whose served content differs from a snapshot,
 * and reports nothing once CcRom.reload has run. Lua files are written into the mod's config data
 * pack under the ComputerCraft ROM folder, snapshotted, edited, and snapshotted again. The finally
 * block removes the files and reloads, so later tests see the ROM without them.
 */
package uk.garsabex.tensa.aeronautics.cc;

import static org.junit.jupiter.api.Assertions.*;

import dan200.computercraft.shared.computer.core.ResourceMount;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class CcRomTest {

    @Test
    void verifyReportsWhatTheMountDoesNotServe() throws Exception {
        var server = TestHost.HOST.server;
        Path dir = TestHost.GAME.resolve("config/tensa_aeronautics/datapack/data/computercraft/lua/rom/apis/tccrom");
        String id = "computercraft:lua/rom/apis/tccrom/";
        Files.createDirectories(dir);
        ResourceMount.get("computercraft", "lua/rom", server.getResourceManager());
        try {
            Files.writeString(dir.resolve("same.lua"), "s");
            Files.writeString(dir.resolve("changed.lua"), "1");
            Files.writeString(dir.resolve("removed.lua"), "r");
            // join waits for the reload, so the snapshot below reads resources that already
            // include the three files.
            CcRom.reload(server).join();
            RomSnapshot before = LuaFiles.snapshot(server.getResourceManager());
            Files.writeString(dir.resolve("changed.lua"), "2");
            Files.writeString(dir.resolve("added.lua"), "a");
            Files.delete(dir.resolve("removed.lua"));
            // No reload happens between the edits and this snapshot, so the server still serves
            // the old content for the edited paths.
            RomSnapshot after = LuaFiles.snapshot(server.getResourceManager());
            var changes = before.diff(after);
            // Traced: added.lua is new, changed.lua went from "1" to "2", and removed.lua is gone.
            // same.lua is unchanged and so is absent. The list comes back sorted.
            assertEquals(List.of(id + "added.lua", id + "changed.lua", id + "removed.lua"), CcRom.verify(server, after, changes));
            CcRom.reload(server).join();
            // After the reload the served content matches `after`, so nothing is left to report.
            assertEquals(List.of(), CcRom.verify(server, after, changes));
        } finally {
            // deleteIfExists is needed because removed.lua was already deleted, and an early
            // failure may leave some of the files unwritten.
            for (String f : List.of("same", "changed", "added", "removed")) Files.deleteIfExists(dir.resolve(f + ".lua"));
            // Files.delete only succeeds on an empty directory; the loop above has removed the
            // only four names written.
            Files.delete(dir);
            CcRom.reload(server).join();
        }
    }
}
