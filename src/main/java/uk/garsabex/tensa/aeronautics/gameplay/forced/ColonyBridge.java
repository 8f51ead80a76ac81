package uk.garsabex.tensa.aeronautics.gameplay.forced;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;

import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;

/**
 * The MineColonies slice of {@link ForcedChunkSources}: every chunk a colony holds a ticket for,
 * read from {@code IColony.getTicketedChunks()}.
 *
 * <p>Only reached behind the {@code ModList.isLoaded("minecolonies")} guard in
 * {@link ForcedChunkSources}.</p>
 */
final class ColonyBridge {

    private ColonyBridge() {
    }

    static void collect(ServerLevel level, List<ForcedChunk> out) {
        for (IColony colony : IColonyManager.getInstance().getColonies(level)) {
            String name = colony.getName() == null ? "" : colony.getName();
            // Cut to ForcedChunkSources.OWNER_MAX, because the colony name becomes the owner string.
            if (name.length() > ForcedChunkSources.OWNER_MAX) {
                name = name.substring(0, ForcedChunkSources.OWNER_MAX);
            }
            // The raw cast views the API's set as Set<Long>. Each element is unboxed to a packed
            // chunk position.
            for (long chunk : (Set<Long>) (Set) colony.getTicketedChunks()) {
                // Colony chunks are credited to the colony name, with no owner id.
                out.add(new ForcedChunk(chunk, ForcedChunk.Source.COLONY, name, null));
            }
        }
    }
}
