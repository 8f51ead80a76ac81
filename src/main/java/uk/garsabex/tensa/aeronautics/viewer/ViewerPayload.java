/*
 * Defines the server-to-client packet that carries the recipe viewer list, identified by the
 * tensa_aeronautics:recipe_viewer type.
 */
package uk.garsabex.tensa.aeronautics.viewer;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** The server's recipe viewer list: hidden item ids, added stacks, and whether to rebuild the viewer. */
public record ViewerPayload(List<String> hidden, List<String> added,
                            boolean reloadViewer) implements CustomPacketPayload {

    public static final Type<ViewerPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tensa_aeronautics", "recipe_viewer"));

    /**
     * Writes the hidden list of UTF-8 strings, then the added list, then one boolean, and reads
     * them back in the same order into the record constructor. Reordering either side breaks the
     * wire format.
     */
    public static final StreamCodec<ByteBuf, ViewerPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), ViewerPayload::hidden,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), ViewerPayload::added,
            ByteBufCodecs.BOOL, ViewerPayload::reloadViewer,
            ViewerPayload::new);

    /**
     * Links each instance to TYPE so the network layer picks this codec.
     */
    @Override
    public Type<ViewerPayload> type() {
        return TYPE;
    }
}
