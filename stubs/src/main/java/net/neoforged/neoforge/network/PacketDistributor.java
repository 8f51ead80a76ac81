// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: sends payloads. The host plays
// the other side: each payload is encoded with its registered StreamCodec into a netty buffer, decoded
// again, and handed to the registered handler of the receiving side.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PacketDistributor {
    private static final Logger LOG = LoggerFactory.getLogger(PacketDistributor.class);
    private static volatile ServerPlayer clientPlayerOnServer;

    private PacketDistributor() {
    }

    /** Host/tests: the server-side player whose client sendToServer speaks for. */
    public static void setClientPlayerOnServer(ServerPlayer player) {
        clientPlayerOnServer = player;
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(player, payload, NetworkRegistry.Flow.CLIENTBOUND);
        for (CustomPacketPayload p : payloads) deliver(player, p, NetworkRegistry.Flow.CLIENTBOUND);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer player = clientPlayerOnServer;
        if (player == null) throw new IllegalStateException("no client connection to send " + payload.type().id() + " on");
        deliver(player, payload, NetworkRegistry.Flow.SERVERBOUND);
        for (CustomPacketPayload p : payloads) deliver(player, p, NetworkRegistry.Flow.SERVERBOUND);
    }

    private static void deliver(ServerPlayer connected, CustomPacketPayload payload, NetworkRegistry.Flow flow) {
        var id = payload.type().id();
        NetworkRegistry.Registration<?> registration = NetworkRegistry.get(id);
        if (registration == null || registration.flow() != flow) {
            throw new UnsupportedOperationException("Payload " + id + " is not registered to be sent " + flow);
        }
        // Both ends must have registered the channel (the connection knows what the client registered).
        if (!connected.connection.hasChannel(payload.type())) {
            throw new UnsupportedOperationException("Payload " + id + " may not be sent: the connection lacks the channel");
        }
        // A clientbound payload reaches the one local client's player, whichever ServerPlayer it
        // was addressed to; that ServerPlayer serves only for the channel check.
        Player receiver = flow == NetworkRegistry.Flow.SERVERBOUND ? connected : localPlayer();
        handle(registration, payload, receiver);
    }

    private static <T extends CustomPacketPayload> void handle(NetworkRegistry.Registration<T> registration,
            CustomPacketPayload payload, Player player) {
        ByteBuf buf = Unpooled.buffer();
        T decoded;
        try {
            registration.codec().encode(buf, cast(payload));
            decoded = registration.codec().decode(buf);
            if (buf.isReadable()) {
                throw new DecoderException("Payload " + registration.type().id() + " was larger than expected, found "
                        + buf.readableBytes() + " bytes extra");
            }
        } finally {
            buf.release();
        }
        // The handler runs on the calling thread before the send method returns, whereas NeoForge
        // sends the payload across the connection and the other side handles it later.
        registration.handler().handle(decoded, new Context(player));
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object payload) {
        return (T) payload;
    }

    private static Player localPlayer() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft == null ? null : minecraft.player;
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                LOG.error("Failed to process a synchronized task of a payload", e);
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
