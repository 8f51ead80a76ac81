// Stand-in for CC: Tweaked's dan200.computercraft.shared.util.TickScheduler: block entities ask for a block tick
// with a Token; a token whose chunk is not loaded is parked per chunk until onChunkTicketChanged reports that chunk
// reaching full status, and tick() runs the ready tokens once each.
package dan200.computercraft.shared.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.server.level.ChunkLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public final class TickScheduler {
    /** Parked tokens, keyed by (level, chunk position). */
    private static final Map<Object, List<Token>> delayed = new HashMap<>();
    private static final Queue<Token> toTick = new ConcurrentLinkedQueue<>();

    private record ChunkKey(Level level, long chunk) {
    }

    private TickScheduler() {
    }

    /** Asks for one tick of the token's block entity; a token already waiting is not added again. */
    public static void schedule(Token token) {
        Level level = token.owner.getLevel();
        if (level != null && !level.isClientSide() && token.scheduled.compareAndSet(false, true)) {
            toTick.add(token);
        }
    }

    /** A chunk's ticket level changed: parked tokens of a chunk that reaches full status are ready again. */
    public static void onChunkTicketChanged(ServerLevel level, long position, int before, int after) {
        int full = ChunkLevel.byStatus(ChunkStatus.FULL);
        if (before > full && after <= full) {
            List<Token> tokens;
            synchronized (delayed) {
                tokens = delayed.remove(new ChunkKey(level, position));
            }
            if (tokens != null) toTick.addAll(tokens);
        }
    }

    /** Runs every ready token whose chunk is loaded; the others are parked under their chunk. */
    public static void tick() {
        Token token;
        while ((token = toTick.poll()) != null) {
            BlockEntity owner = token.owner;
            Level level = owner.getLevel();
            if (owner.isRemoved() || level == null) {
                token.scheduled.set(false);
            } else if (level.isLoaded(owner.getBlockPos())) {
                token.scheduled.set(false);
                // The action runs at once inside tick(), unlike CC: Tweaked, which schedules a
                // zero-delay block tick so that the block's own tick runs later.
                if (level.getBlockEntity(owner.getBlockPos()) == owner) token.action.run();
            } else {
                synchronized (delayed) {
                    delayed.computeIfAbsent(new ChunkKey(level, ChunkPos.asLong(owner.getBlockPos())),
                            k -> new ArrayList<>()).add(token);
                }
            }
        }
    }

    /** One block entity's tick request. */
    public static class Token {
        private final BlockEntity owner;
        private final Runnable action;
        private final AtomicBoolean scheduled = new AtomicBoolean();

        /** {@code action} is what the owner's block tick does. */
        public Token(BlockEntity owner, Runnable action) {
            this.owner = owner;
            this.action = action;
        }
    }
}
