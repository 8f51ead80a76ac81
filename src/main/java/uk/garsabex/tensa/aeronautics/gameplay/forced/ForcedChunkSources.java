package uk.garsabex.tensa.aeronautics.gameplay.forced;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.DistanceManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.Ticket;
import net.minecraft.util.SortedArraySet;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ForcedChunksSavedData;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.world.chunk.ForcedChunkManager;

import uk.garsabex.tensa.aeronautics.mixin.gameplay.forced_chunks_sync.DistanceManagerAccessor;
import uk.garsabex.tensa.aeronautics.mixin.gameplay.forced_chunks_sync.ServerChunkCacheAccessor;
import uk.garsabex.tensa.aeronautics.mixin.gameplay.forced_chunks_sync.TicketAccessor;
import uk.garsabex.tensa.aeronautics.mixin.gameplay.forced_chunks_sync.TicketOwnerAccessor;
import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;

/**
 * Collects the forced chunks of a dimension.
 *
 * <p>Everyone gets:</p>
 * <ul>
 *   <li>{@link ForcedChunk.Source#SPAWN spawn chunks} — overworld only, read from the spawn chunk
 *       radius gamerule;</li>
 *   <li>{@link ForcedChunk.Source#COLONY colony chunks} — via {@link ColonyBridge} when
 *       MineColonies is loaded, credited to the colony's name.</li>
 * </ul>
 *
 * <p>Admins additionally get the level's {@link ForcedChunk.Source#FORCELOAD force-loaded set},
 * the mod tickets stored in {@link ForcedChunksSavedData}, and the distance manager's tickets that
 * pass {@link TicketFilter}, both as {@link ForcedChunk.Source#OTHER}.</p>
 *
 * <p>Every owner string is cut to {@link #OWNER_MAX} characters.</p>
 */
public final class ForcedChunkSources {

    /** Whether MineColonies is installed; {@link ColonyBridge} is only reached when it is. */
    private static final boolean MINECOLONIES = ModList.get().isLoaded("minecolonies");

    /** Length cap for owner strings put on the wire. */
    static final int OWNER_MAX = 64;

    private ForcedChunkSources() {
    }

    /** Everything the viewer is entitled to see for {@code level}, given whether they are admin. */
    public static List<ForcedChunk> collect(ServerLevel level, boolean admin) {
        // Order matters. ForcedChunksServer.prepare keeps the first of equal entries and cuts at
        // its cap, so the spawn and colony chunks every viewer gets come before the admin-only
        // sources.
        List<ForcedChunk> chunks = new ArrayList<>();
        spawn(level, chunks);
        if (MINECOLONIES) {
            ColonyBridge.collect(level, chunks);
        }
        if (!admin) {
            return chunks;
        }
        // From here on: admins only.
        for (long chunk : level.getForcedChunks()) {
            chunks.add(new ForcedChunk(chunk, ForcedChunk.Source.FORCELOAD, "", null));
        }
        // get returns null when no saved data exists for this name, and then no mod tickets are
        // reported.
        ForcedChunksSavedData data = level.getDataStorage()
                .get(ForcedChunksSavedData.factory(), "chunks");
        if (data != null) {
            modTickets(level, data.getBlockForcedChunks(), chunks);
            modTickets(level, data.getEntityForcedChunks(), chunks);
        }
        otherTickets(level, chunks);
        return chunks;
    }

    /** The overworld's spawn square, sized by the spawn chunk radius gamerule. */
    private static void spawn(ServerLevel level, List<ForcedChunk> out) {
        // The gamerule is read in every dimension but used only in the overworld. A radius of zero
        // or less adds nothing. Example: radius 2 around spawn chunk (0, 0) covers x and z from -2
        // to 2, which is 25 chunks.
        int radius = level.getGameRules().getInt(GameRules.RULE_SPAWN_CHUNK_RADIUS);
        if (level.dimension() != Level.OVERWORLD || radius <= 0) {
            return;
        }
        ChunkPos centre = new ChunkPos(level.getSharedSpawnPos());
        for (int x = centre.x - radius; x <= centre.x + radius; x++) {
            for (int z = centre.z - radius; z <= centre.z + radius; z++) {
                out.add(new ForcedChunk(ForcedChunk.pack(x, z), ForcedChunk.Source.SPAWN, "", null));
            }
        }
    }

    /** Mod tickets from one tracker of the persistent forced-chunk data, both plain and ticking,
     *  credited to their owner. */
    private static <T extends Comparable<? super T>> void modTickets(ServerLevel level,
            ForcedChunkManager.TicketTracker<T> tracker, List<ForcedChunk> out) {
        // A tracker keeps plain and ticking chunks in separate maps, and both are walked. A chunk
        // in both is added twice, and prepare then drops equal copies.
        modTickets(level, tracker.getChunks(), out);
        modTickets(level, tracker.getTickingChunks(), out);
    }

    private static void modTickets(ServerLevel level, Map<?, LongSet> tickets, List<ForcedChunk> out) {
        tickets.forEach((owner, chunks) -> {
            // Each map key is cast to the accessor to read its ticket id and owner.
            TicketOwnerAccessor key = (TicketOwnerAccessor) owner;
            String name = owner(level, key);
            for (long chunk : chunks) {
                out.add(new ForcedChunk(chunk, ForcedChunk.Source.OTHER, name, null));
            }
        });
    }

    /**
     * The distance manager's tickets that {@link TicketFilter} accepts, named by ticket type and,
     * for block-keyed tickets, the block position.
     */
    private static void otherTickets(ServerLevel level, List<ForcedChunk> out) {
        // The accessors expose the chunk cache's distance manager and its ticket map, which is
        // keyed by packed chunk position.
        DistanceManager distanceManager = ((ServerChunkCacheAccessor) level.getChunkSource())
                .tensa$distanceManager();
        Long2ObjectMap<SortedArraySet<Ticket<?>>> tickets = ((DistanceManagerAccessor) distanceManager)
                .tensa$tickets();
        for (Long2ObjectMap.Entry<SortedArraySet<Ticket<?>>> entry : tickets.long2ObjectEntrySet()) {
            for (Ticket<?> ticket : entry.getValue()) {
                String type = ticket.getType().toString();
                // Only tickets at a loading level and of a shown type are reported.
                if (!TicketFilter.loaded(ticket.getTicketLevel())
                        || !TicketFilter.shown(type, ticket.getType().timeout())) {
                    continue;
                }
                Object key = ((TicketAccessor) ticket).tensa$key();
                // Block-keyed tickets get the position appended, for example "<type> @ 10 64 -3".
                // Any other key is shown by type alone.
                String raw = key instanceof BlockPos pos
                        ? type + " @ " + pos.getX() + " " + pos.getY() + " " + pos.getZ()
                        : type;
                String name = raw.length() > OWNER_MAX ? raw.substring(0, OWNER_MAX) : raw;
                out.add(new ForcedChunk(entry.getLongKey(), ForcedChunk.Source.OTHER, name, null));
            }
        }
    }

    /** Human-readable owner of a mod ticket: the ticket id and a position, player name or short
     *  UUID, cut to {@link #OWNER_MAX}. */
    private static String owner(ServerLevel level, TicketOwnerAccessor owner) {
        Object holder = owner.tensa$owner();
        String who;
        if (holder instanceof BlockPos pos) {
            who = pos.getX() + " " + pos.getY() + " " + pos.getZ();
        } else if (holder instanceof UUID id) {
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(id);
            // If the UUID is not an online player, only the first 8 characters of its string form
            // are shown.
            who = player != null ? player.getGameProfile().getName() : id.toString().substring(0, 8);
        } else {
            // Any other holder is shown by its toString. String.valueOf gives "null" for a null
            // holder.
            who = String.valueOf(holder);
        }
        // The cut is applied after joining, so a long ticket id can push the holder part out of
        // the 64 chars.
        String text = owner.tensa$id() + " @ " + who;
        return text.length() > OWNER_MAX ? text.substring(0, OWNER_MAX) : text;
    }
}
