// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: one player's connection,
// with the channels that player's client registered (filled by the host), the move handling the
// ship_death_move fix wraps, and what the server sent it.
package net.minecraft.server.network;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    /** The channels the client registered. */
    public final Set<ResourceLocation> clientChannels = ConcurrentHashMap.newKeySet();
    public ServerPlayer player;
    /** What the server sent this client, in order. */
    public final List<Object> sent = new CopyOnWriteArrayList<>();
    private final MinecraftServer server;

    /** Also sets {@code player.connection} to this. */
    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void send(Object packet) {
        // Records the packet in sent instead of writing it to a network connection.
        sent.add(packet);
    }

    /** Both sides registered the channel. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return hasChannel(type.id());
    }

    public boolean hasChannel(ResourceLocation id) {
        return clientChannels.contains(id) && NetworkRegistry.isRegistered(id);
    }

    /** The client's move: the player moves by the difference, then is placed at the packet's position. */
    public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
        // Runs on the calling thread with none of Minecraft's checks for speed, invalid positions
        // or an unconfirmed teleport.
        double x = packet.getX(player.getX());
        double y = packet.getY(player.getY());
        double z = packet.getZ(player.getZ());
        float yRot = packet.getYRot(player.getYRot());
        float xRot = packet.getXRot(player.getXRot());
        player.move(MoverType.PLAYER, new Vec3(x - player.getX(), y - player.getY(), z - player.getZ()));
        player.absMoveTo(x, y, z, yRot, xRot);
    }

    /** Puts the player at this position and rotation. */
    public void teleport(double x, double y, double z, float yRot, float xRot) {
        // Only moves the player on the server; Minecraft also sends the new position to the client
        // and awaits its confirmation.
        player.absMoveTo(x, y, z, yRot, xRot);
    }
}
