/*
 * Defines the two packets of the forced-chunk exchange: a request naming a dimension and a
 * response carrying that dimension's chunk list. The response codec writes the dimension with the
 * vanilla ResourceLocation codec, then streams the chunk list through ForcedChunkCodec into the
 * same buffer. Decoding mirrors that order. IOExceptions become Netty encoder or decoder
 * exceptions so they reach the packet pipeline as codec errors.
 */
package uk.garsabex.tensa.aeronautics.gameplay.forced;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;
import java.util.List;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;

/**
 * On-request wire protocol (serverbound {@link Request}, clientbound {@link Response}),
 * symmetric with
 * {@link uk.garsabex.tensa.aeronautics.gameplay.colony.ColonyBuildingsPayloads}.
 */
public final class ForcedChunksPayloads {

    private ForcedChunksPayloads() {
    }

    /** Client → server: "send me the forced chunks of this dimension". */
    public record Request(ResourceLocation dimension) implements CustomPacketPayload {

        public static final Type<Request> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
                "tensa_aeronautics", "forced_chunks_request"));

        /**
         * Only the dimension id travels, as in the colony request.
         */
        public static final StreamCodec<ByteBuf, Request> STREAM_CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC, Request::dimension, Request::new);

        @Override
        public Type<Request> type() {
            return TYPE;
        }
    }

    /** Server → client: the dimension's forced chunks. */
    public record Response(ResourceLocation dimension, List<ForcedChunk> chunks)
            implements CustomPacketPayload {

        public static final Type<Response> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
                "tensa_aeronautics", "forced_chunks"));

        public static final StreamCodec<ByteBuf, Response> STREAM_CODEC = StreamCodec.of(
                (buf, msg) -> {
                    // The dimension must be written before the chunk block, because the decoder
                    // reads it first.
                    ResourceLocation.STREAM_CODEC.encode(buf, msg.dimension());
                    try (ByteBufOutputStream out = new ByteBufOutputStream(buf)) {
                        // Each chunk is written as a packed long, a source-ordinal byte, and the
                        // owner string, with a null owner written as empty. Two UUID longs follow
                        // only when the presence flag is true. A null owner therefore arrives as
                        // "" rather than null.
                        ForcedChunkCodec.write(out, msg.chunks());
                    } catch (IOException e) {
                        throw new EncoderException(e);
                    }
                },
                buf -> {
                    ResourceLocation dimension = ResourceLocation.STREAM_CODEC.decode(buf);
                    try (ByteBufInputStream in = new ByteBufInputStream(buf)) {
                        // Decoding fails on a count outside 0..65,536 or on a source ordinal
                        // beyond this side's enum. A mismatched enum between the two sides
                        // therefore rejects the packet instead of mislabelling chunks.
                        return new Response(dimension, ForcedChunkCodec.read(in));
                    } catch (IOException e) {
                        throw new DecoderException(e);
                    }
                });

        @Override
        public Type<Response> type() {
            return TYPE;
        }
    }
}
