/*
 * Defines the two packets of the colony-building exchange: a request that carries only a dimension
 * id, and a response that carries that id plus the building list. Each record pairs a payload type
 * id in the tensa_aeronautics namespace with a StreamCodec. The response codec writes the
 * dimension with the vanilla ResourceLocation codec, then hands the same buffer to
 * ColonyBuildingCodec; decoding reads the two back in that order. Checked I/O failures from the
 * binary codec are rethrown as Netty encoder or decoder exceptions.
 */
package uk.garsabex.tensa.aeronautics.gameplay.colony;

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

import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuilding;

/**
 * On-request wire protocol (serverbound {@link Request}, clientbound {@link Response}),
 * symmetric with {@link uk.garsabex.tensa.aeronautics.gameplay.forced.ForcedChunksPayloads}.
 */
public final class ColonyBuildingsPayloads {

    private ColonyBuildingsPayloads() {
    }

    /** Client → server: "send me the colony buildings of this dimension". */
    public record Request(ResourceLocation dimension) implements CustomPacketPayload {

        /**
         * Both payloads are registered on one channel, so this id must differ from the response id
         * "colony_buildings".
         */
        public static final Type<Request> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
                "tensa_aeronautics", "colony_buildings_request"));

        /**
         * Only the dimension goes on the wire; the server resolves it to a level and drops the
         * request if no such level is loaded.
         */
        public static final StreamCodec<ByteBuf, Request> STREAM_CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC, Request::dimension, Request::new);

        @Override
        public Type<Request> type() {
            return TYPE;
        }
    }

    /** Server → client: the dimension's colony buildings, already shaped by
     *  {@link ColonyBuildingsServer#prepare}. */
    public record Response(ResourceLocation dimension, List<ColonyBuilding> buildings)
            implements CustomPacketPayload {

        public static final Type<Response> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
                "tensa_aeronautics", "colony_buildings"));

        public static final StreamCodec<ByteBuf, Response> STREAM_CODEC = StreamCodec.of(
                (buf, msg) -> {
                    // The dimension is written first and read first below, so the building block
                    // always starts right after it in the same buffer.
                    ResourceLocation.STREAM_CODEC.encode(buf, msg.dimension());
                    try (ByteBufOutputStream out = new ByteBufOutputStream(buf)) {
                        // The level goes out as one byte and comes back unsigned, so only 0..255
                        // survive the trip. ColonyBuildingsServer.prepare clamps it beforehand,
                        // since 300 would otherwise arrive as 44.
                        ColonyBuildingCodec.write(out, msg.buildings());
                    } catch (IOException e) {
                        throw new EncoderException(e);
                    }
                },
                buf -> {
                    ResourceLocation dimension = ResourceLocation.STREAM_CODEC.decode(buf);
                    try (ByteBufInputStream in = new ByteBufInputStream(buf)) {
                        // A count below 0 or above 16,384 makes ColonyBuildingCodec.read throw an
                        // IOException, which surfaces here as a DecoderException.
                        return new Response(dimension, ColonyBuildingCodec.read(in));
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
