package uk.garsabex.tensa.aeronautics.gameplay.forced;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;
import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunkVisibility;

/**
 * Pure server-side shaping of a forced-chunk snapshot before it leaves the server.
 */
public final class ForcedChunksServer {

    private ForcedChunksServer() {
    }

    /** Drops duplicates, keeping first-seen order, and caps the result at {@code max}. */
    public static List<ForcedChunk> prepare(List<ForcedChunk> chunks, int max) {
        // Duplicates are removed before the limit, so max counts distinct entries, and when the
        // cap is hit the earlier-collected entries are kept.
        return new LinkedHashSet<>(chunks).stream().limit(max).toList();
    }

    /** Only the chunks {@link ForcedChunkVisibility#visible} lets this viewer see. */
    public static List<ForcedChunk> filterFor(List<ForcedChunk> all, UUID viewer, Set<UUID> party, boolean admin) {
        // The result is unmodifiable, like the one from prepare.
        return all.stream()
                .filter(chunk -> ForcedChunkVisibility.visible(chunk, viewer, party, admin))
                .toList();
    }
}
