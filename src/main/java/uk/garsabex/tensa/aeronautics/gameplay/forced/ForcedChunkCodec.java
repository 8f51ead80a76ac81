package uk.garsabex.tensa.aeronautics.gameplay.forced;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;

/**
 * Binary encoding of the forced-chunk list.
 *
 * <p>Layout: an {@code int} count (at most {@link #MAX_CHUNKS}), then per chunk a {@code long}
 * packed position, an unsigned byte source ordinal, the owner as {@code UTF}, and a boolean
 * telling whether an owner UUID (two longs) follows.</p>
 */
public final class ForcedChunkCodec {

    /** Exists only so a corrupt count cannot balloon a {@code List}. */
    static final int MAX_CHUNKS = 65_536;

    /**
     * values() returns a new array on each call, so it is cached once for the per-entry lookups.
     */
    private static final ForcedChunk.Source[] SOURCES = ForcedChunk.Source.values();

    private ForcedChunkCodec() {
    }

    public static void write(DataOutput out, List<ForcedChunk> chunks) throws IOException {
        out.writeInt(chunks.size());
        for (ForcedChunk chunk : chunks) {
            out.writeLong(chunk.chunk());
            // The ordinal travels as one byte. The order of the enum constants is therefore part
            // of the format and must match on both sides, and there must be fewer than 256
            // constants.
            out.writeByte(chunk.source().ordinal());
            // A null owner is sent as "" and decodes as "", not as null.
            out.writeUTF(chunk.owner() == null ? "" : chunk.owner());
            out.writeBoolean(chunk.ownerId() != null);
            if (chunk.ownerId() != null) {
                out.writeLong(chunk.ownerId().getMostSignificantBits());
                out.writeLong(chunk.ownerId().getLeastSignificantBits());
            }
        }
    }

    public static List<ForcedChunk> read(DataInput in) throws IOException {
        int count = in.readInt();
        if (count < 0 || count > MAX_CHUNKS) {
            throw new IOException("forced chunk count " + count + " out of range");
        }
        // The range check above caps this presize at MAX_CHUNKS.
        List<ForcedChunk> chunks = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            long chunk = in.readLong();
            int source = in.readUnsignedByte();
            if (source >= SOURCES.length) {
                // A mismatched enum between the two sides must surface, not decode silently.
                throw new IOException("unknown forced chunk source " + source);
            }
            String owner = in.readUTF();
            // Arguments evaluate left to right, so the most significant bits are read first,
            // matching write.
            UUID ownerId = in.readBoolean() ? new UUID(in.readLong(), in.readLong()) : null;
            chunks.add(new ForcedChunk(chunk, SOURCES[source], owner, ownerId));
        }
        return chunks;
    }
}
