/*
 * Runs a whole map request for colony buildings, from the client's request to the client-side
 * store, and then checks that logging out clears the store. The server player registers both
 * payload channels so the server will answer. PacketDistributor is pointed at that player so a
 * client send reaches the server handler. The private SERVER field of ColonyBuildingsLayer is read
 * by reflection to see what arrived. Every global that is swapped in is restored in finally.
 */
package uk.garsabex.tensa.aeronautics.gameplay.colony;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.ColonyManager;
import com.minecolonies.core.colony.buildings.DefaultBuildingInstance;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.*;
import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuilding;
import uk.garsabex.tensa.aeronautics.ui.xaero.ColonyBuildingsLayer;

@ExtendWith(WithMixins.class)
class ColonyBuildingsSyncTest {

    /**
     * Adds one building to a colony through its server building manager. Type is the registry
     * entry name, and level and name are passed as given.
     */
    static void build(Colony colony, int x, int y, int z, String type, int level, String name) {
        colony.getServerBuildingManager().addBuilding(new DefaultBuildingInstance(new BlockPos(x, y, z),
                new BuildingEntry(type), level, name));
    }

    @Test
    void mapGetsEveryBuildingOfTheDimensionUntilLogout() throws Exception {
        MinecraftServer server = TestHost.HOST.server;
        Minecraft old = Minecraft.getInstance(), mc = new Minecraft();
        mc.player = new LocalPlayer(new ClientLevel(Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "me"),
                new ClientPacketListener());
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "TcPlayer"));
        // The server only replies to clients whose connection lists the request and response
        // channels.
        player.connection.clientChannels.add(ColonyBuildingsPayloads.Request.TYPE.id());
        player.connection.clientChannels.add(ColonyBuildingsPayloads.Response.TYPE.id());
        server.getPlayerList().addPlayer(player);
        IColonyManager oldColonies = ColonyManager.instance();
        ColonyManager colonies = new ColonyManager();
        // The colony named "Hell" is added in the nether, so an overworld request must not include
        // its building.
        Colony north = new Colony(3, "North"), south = new Colony(4, "South"), hell = new Colony(5, "Hell");
        build(north, 10, 64, -20, "townhall", 3, "Hall");
        // A null building name is expected to arrive as "".
        build(north, 12, 65, -25, "builder", 1, null);
        build(south, -300, 70, 900, "farmer", 5, "");
        build(hell, 0, 0, 0, "mine", 2, "");
        colonies.addColony(Level.OVERWORLD, north);
        colonies.addColony(Level.OVERWORLD, south);
        colonies.addColony(Level.NETHER, hell);
        ColonyManager.setInstance(colonies);
        Minecraft.setInstance(mc);
        PacketDistributor.setClientPlayerOnServer(player);
        Field f = ColonyBuildingsLayer.class.getDeclaredField("SERVER");
        f.setAccessible(true);
        try {
            // The expected map holds only the overworld buildings, in the order they were added.
            // Each carries its colony id and name, its type prefixed with
            // "com.minecolonies.building.", its name and its level.
            PacketDistributor.sendToServer(new ColonyBuildingsPayloads.Request(Level.OVERWORLD.location()));
            assertEquals(Map.of(Level.OVERWORLD, List.of(
                    new ColonyBuilding(10, 64, -20, 3, "North", "com.minecolonies.building.townhall", "Hall", 3),
                    new ColonyBuilding(12, 65, -25, 3, "North", "com.minecolonies.building.builder", "", 1),
                    new ColonyBuilding(-300, 70, 900, 4, "South", "com.minecolonies.building.farmer", "", 5))),
                    f.get(null));
            // Logging out empties the client-side store.
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.player));
            assertEquals(Map.of(), f.get(null));
        } finally {
            ColonyManager.setInstance(oldColonies);
            server.getPlayerList().remove(player);
            PacketDistributor.setClientPlayerOnServer(null);
            Minecraft.setInstance(old);
        }
    }
}
