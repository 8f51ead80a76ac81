// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a player on the server, with its server,
// its connection and an operator permission level the host sets.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private int permissionLevel;

    /** Also opens the player's connection (with no client channels yet). */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(server, this);
    }

    /** Host: the operator level (0 to 4) that hasPermissions checks. */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    @Override
    protected int getPermissionLevel() {
        // The level the host set, 0 until then; Minecraft reads it from the server's op list.
        return permissionLevel;
    }
}
