/*
 * Runs "aerotensa cc reload" as a command source whose output lines go into a queue, then reads
 * the report line from that queue. The test writes Lua files into the config data pack's ROM
 * folder and reloads. It then changes one file, adds one and deletes one, and checks that the
 * second report lists each change and says CC serves the new content.
 */
package uk.garsabex.tensa.aeronautics.command;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class CcReloadCommandTest {

    /** The report arrives after the command returns, so it is read from the source's output. */
    private static String reload() throws Exception {
        // A blocking queue lets the loop below wait for lines that are posted after the command
        // has returned.
        var lines = new LinkedBlockingQueue<String>();
        var server = TestHost.HOST.server;
        // The source has no entity and permission level 4, and its output callback adds each
        // message line to the queue.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, null, 4, lines::add), "aerotensa cc reload");
        // Unrelated lines are skipped. Each poll waits up to 20 seconds, so a stream of other
        // lines can stretch the total wait.
        for (String line; (line = lines.poll(20, TimeUnit.SECONDS)) != null; ) {
            if (line.startsWith("CC ROM reload")) return line;
        }
        // fail always throws; its generic return type only lets it stand as this method's return
        // value.
        return fail("no report");
    }

    @Test
    void reloadListsWhatChangedAndCcServesIt() throws Exception {
        Path dir = TestHost.GAME.resolve("config/tensa_aeronautics/datapack/data/computercraft/lua/rom/programs/tcc");
        Files.createDirectories(dir);
        String id = "computercraft:lua/rom/programs/tcc/";
        try {
            Files.writeString(dir.resolve("a.lua"), "print(1)");
            Files.writeString(dir.resolve("c.lua"), "print(3)");
            // Only the prefix and count are checked for the first reload, since its change list
            // depends on what earlier reloads left.
            assertTrue(reload().matches("CC ROM reloaded: \\d+ lua files.*"));
            Files.writeString(dir.resolve("a.lua"), "print(2)");
            Files.writeString(dir.resolve("d.lua"), "print(4)");
            Files.delete(dir.resolve("c.lua"));
            String report = reload();
            // The report lists changed, then added, then removed, each with its count. It ends
            // with the serve check that follows CcRom.verify.
            assertTrue(report.contains("; changed 1: " + id + "a.lua; added 1: " + id + "d.lua; removed 1: " + id
                    + "c.lua; CC serves the new content"), report);
        } finally {
            try (var files = Files.walk(dir)) {
                // Reverse order deletes the files before the directory that holds them.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
            // The reload after cleanup leaves the ROM without the tcc files for later tests.
            reload();
        }
    }
}
