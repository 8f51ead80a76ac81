/*
 * Admins see every forced chunk; otherwise spawn and colony chunks always show, OPAC chunks only
 * when owned by the viewer or a party member, and forceload or other never.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import java.util.Set;
import java.util.UUID;

public final class ForcedChunkVisibility {
	private ForcedChunkVisibility() {
	}

	public static boolean visible(ForcedChunk chunk, UUID viewer, Set<UUID> party, boolean admin) {
		if (admin)
			return true;
		return switch (chunk.source()) {
			case SPAWN, COLONY -> true;
			case OPAC -> chunk.ownerId() != null && (chunk.ownerId().equals(viewer) || party.contains(chunk.ownerId()));
			case FORCELOAD, OTHER -> false;
		};
	}
}
