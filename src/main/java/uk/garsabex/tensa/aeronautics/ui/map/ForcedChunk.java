package uk.garsabex.tensa.aeronautics.ui.map;

import java.util.UUID;

/**
 * One forced chunk on the map. chunk is packed as Minecraft's ChunkPos.asLong; owner is a display
 * name ("" when unknown) and ownerId is set for OPAC claims only.
 */
public record ForcedChunk(long chunk, Source source, String owner, UUID ownerId) {

	/** The ordinal is the byte on the wire; name() lower-cased is a lang key suffix. */
	public enum Source { SPAWN, COLONY, OPAC, FORCELOAD, OTHER }

	public static long pack(int x, int z) {
		return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
	}

	public static int x(long chunk) {
		return (int) chunk;
	}

	public static int z(long chunk) {
		return (int) (chunk >>> 32);
	}
}
