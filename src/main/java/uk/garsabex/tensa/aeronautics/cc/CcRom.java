/*
 * Helpers around ComputerCraft's ResourceMount for the "lua/rom" tree. reload re-runs the mount's
 * reload listener against the server's current resources. verify then checks that the mount agrees
 * with a RomSnapshot: it takes the expected hashes from one snapshot and the set of touched ids
 * from a RomSnapshot.Changes diff.
 */
package uk.garsabex.tensa.aeronautics.cc;

import dan200.computercraft.shared.computer.core.ResourceMount;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.profiling.InactiveProfiler;

public final class CcRom {
    private CcRom() {}

    /** Re-runs ResourceMount's reload listener against the server's current resources. */
    public static CompletableFuture<Void> reload(MinecraftServer server) {
        // The barrier argument completes at once, so the listener moves from prepare to apply
        // without waiting on any other listener. Profiling goes to the inactive profiler. Prepare
        // work runs on the background executor, and apply runs on the server, which serves as the
        // game-thread executor.
        return ResourceMount.RELOAD_LISTENER.reload(CompletableFuture::completedFuture,
                server.getResourceManager(), InactiveProfiler.INSTANCE, InactiveProfiler.INSTANCE,
                Util.backgroundExecutor(), server);
    }

    /** Returns ids (including prefix) whose mounted content doesn't match the snapshot,
     *  or that were removed but are still present in the mount. */
    public static List<String> verify(MinecraftServer server, RomSnapshot after,
                                      RomSnapshot.Changes changes) {
        // Paths produced by romPath are relative to this mount, because the
        // "computercraft:lua/rom/" prefix is stripped.
        ResourceMount rom = ResourceMount.get("computercraft", "lua/rom", server.getResourceManager());
        List<String> wrong = new ArrayList<>();
        // Added and changed ids must both be readable from the mount with the hash recorded in the
        // after snapshot.
        List<String> present = new ArrayList<>(changes.added());
        present.addAll(changes.changed());
        for (String id : present) {
            String path = RomSnapshot.romPath(id);
            // Ids outside the rom prefix, such as lua files of other namespaces, cannot be seen
            // through this mount and are skipped.
            if (path == null) continue;
            try (SeekableByteChannel channel = rom.openForRead(path)) {
                ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                // read returns -1 at end of file. The loop also stops once the buffer is full.
                while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
                    // keep reading until EOF or buffer full
                }
                // If after has no entry for the id, get returns null and equals is false, so the
                // id is flagged.
                if (!RomSnapshot.sha1(buffer.array()).equals(after.files().get(id))) wrong.add(id);
            } catch (IOException exc) {
                // A file that cannot be opened or read counts as a mismatch.
                wrong.add(id);
            }
        }
        for (String id : changes.removed()) {
            String path = RomSnapshot.romPath(id);
            // A removed id is flagged only if the mount still reports that path as existing.
            if (path != null && rom.exists(path)) wrong.add(id);
        }
        return wrong;
    }


}
