// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the players on the server (the host adds them).
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Host: a player joins. */
    public void addPlayer(ServerPlayer player) {
        players.add(player);
    }

    /** Host: a player leaves. */
    public void remove(ServerPlayer player) {
        players.remove(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** After a data pack reload: NeoForge's global data pack sync. */
    public void reloadResources() {
        // Only the sync event is posted, while Minecraft's reloadResources also sends updated tags
        // and recipes to every player.
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, null));
    }
}
