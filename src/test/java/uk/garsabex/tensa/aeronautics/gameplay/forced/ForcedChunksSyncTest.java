/*
 * Runs the forced-chunk map request from the client tick to the server handler and back into the
 * client store. It checks what an operator, a plain player, a request for an unknown dimension and
 * a client without the mod's channels each receive. Chunks are forced in several ways: vanilla
 * forceload, block- and entity-owned saved tickets, a region ticket and a colony, all of them on
 * the shared overworld. ask clears the store before each request so only the new reply is seen.
 * Every chunk, ticket, player and global is undone in finally.
 */
package uk.garsabex.tensa.aeronautics.gameplay.forced;

import static org.junit.jupiter.api.Assertions.*;
import static uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk.Source.*;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.ColonyManager;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.chunk.ForcedChunkManager.TicketOwner;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.*;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.*;
import uk.garsabex.tensa.aeronautics.gameplay.colony.ColonyBuildingsPayloads;
import uk.garsabex.tensa.aeronautics.ui.map.*;
import uk.garsabex.tensa.aeronautics.ui.xaero.*;

@ExtendWith(WithMixins.class)
class ForcedChunksSyncTest {
    // Not a static field: JUnit also loads this class outside the stand-in loader, where it must not start the mod.
    static MinecraftServer server() {
        return TestHost.HOST.server;
    }

    /**
     * Creates a player with the given permission level and declared client channels, and adds it
     * to the server's player list. With no channels the server treats the client as lacking the
     * mod.
     */
    static ServerPlayer join(String name, int op, CustomPacketPayload.Type<?>... channels) {
        ServerPlayer p = new ServerPlayer(server(), server().overworld(), new GameProfile(UUID.randomUUID(), name));
        p.setPermissionLevel(op);
        for (var c : channels) p.connection.clientChannels.add(c.id());
        server().getPlayerList().addPlayer(p);
        return p;
    }

    /**
     * Logs out first to empty the client store. It then makes p the server-side sender and runs
     * one client sync tick for dim, which sends the request. The store snapshot therefore holds
     * only this reply.
     */
    static Map<?, List<ForcedChunk>> ask(ServerPlayer p, ResourceKey<Level> dim) throws Exception {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(Minecraft.getInstance().player));
        PacketDistributor.setClientPlayerOnServer(p);
        ForcedChunksClientSync.tick(dim);
        return store();
    }

    static Map<?, List<ForcedChunk>> store() throws Exception {
        return ((ForcedChunkStore<?>) client(ForcedChunksLayer.class)).snapshot();
    }

    /**
     * Reads the private static SERVER field of a map layer, which holds the data received from the
     * server.
     */
    static Object client(Class<?> layer) throws Exception {
        Field f = layer.getDeclaredField("SERVER");
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    void mapGetsTheForcedChunksThePlayerMaySee() throws Exception {
        ServerLevel level = server().overworld();
        Minecraft old = Minecraft.getInstance(), mc = new Minecraft();
        mc.player = new LocalPlayer(new ClientLevel(Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "me"),
                new ClientPacketListener());
        // The client only sends its request when the server has advertised the request channel.
        mc.player.connection.serverChannels.add(ForcedChunksPayloads.Request.TYPE.id());
        Minecraft.setInstance(mc);
        var both = new CustomPacketPayload.Type<?>[]{ForcedChunksPayloads.Request.TYPE, ForcedChunksPayloads.Response.TYPE};
        // TfLost has operator rights too, so the empty reply for the unknown dimension cannot come
        // from filtering.
        ServerPlayer admin = join("TfAdmin", 2, both), plain = join("TfPlain", 0, both), lost = join("TfLost", 2, both);
        var oldColonies = ColonyManager.instance();
        var colonies = new ColonyManager();
        var colony = new Colony(7, "Tensaville");
        colony.getTicketedChunks().add(ForcedChunk.pack(-40, 41));
        colonies.addColony(Level.OVERWORLD, colony);
        ColonyManager.setInstance(colonies);
        var data = level.getDataStorage().computeIfAbsent(ForcedChunksSavedData.factory(), "chunks");
        ResourceLocation loader = ResourceLocation.parse("tensa_test:loader");
        var byBlock = new TicketOwner<>(loader, new BlockPos(1, 64, -3));
        var byEntity = new TicketOwner<>(loader, admin.getUUID());
        // A region ticket needs a comparator for its key. Comparing by x is enough here because
        // only one ticket of this type is ever added.
        var type = TicketType.create("tensa_test", Comparator.comparingInt(BlockPos::getX));
        ChunkPos ticketed = new ChunkPos(-5, 6);
        try {
            level.setChunkForced(-101, 57, true);
            data.getBlockForcedChunks().add(byBlock, ForcedChunk.pack(3, -9), false);
            data.getEntityForcedChunks().add(byEntity, ForcedChunk.pack(4, -9), true);
            level.getChunkSource().addRegionTicket(type, ticketed, 2, new BlockPos(-80, 70, 96));
            // The spawn chunk is derived from the level's shared spawn position, and the colony
            // chunk from its ticketed position.
            var spawn = new ForcedChunk(ChunkPos.asLong(level.getSharedSpawnPos()), SPAWN, "", null);
            var col = new ForcedChunk(ForcedChunk.pack(-40, 41), COLONY, "Tensaville", null);

            // The operator sees every source. A block owner is described as "loader @ x y z". An
            // entity owner is shown by the player's name. A region ticket is shown as "type @
            // position".
            var seen = ask(admin, Level.OVERWORLD).get(Level.OVERWORLD);
            assertTrue(seen.containsAll(List.of(spawn, col,
                    new ForcedChunk(ForcedChunk.pack(-101, 57), FORCELOAD, "", null),
                    new ForcedChunk(ForcedChunk.pack(3, -9), OTHER, "tensa_test:loader @ 1 64 -3", null),
                    new ForcedChunk(ForcedChunk.pack(4, -9), OTHER, "tensa_test:loader @ TfAdmin", null),
                    new ForcedChunk(ticketed.toLong(), OTHER, "tensa_test @ -80 70 96", null))), seen.toString());
            // The "forced" ticket behind the vanilla forceload does not appear a second time as an
            // OTHER entry.
            assertFalse(seen.stream().anyMatch(c -> c.owner().equals("forced")));
            // The second request comes inside the rate-limit interval, so nothing is sent back and
            // the cleared store stays empty.
            assertEquals(Map.of(), ask(admin, Level.OVERWORLD)); // within 5 s

            // A plain player gets only the SPAWN and COLONY entries, even though the other forced
            // chunks exist.
            seen = ask(plain, Level.OVERWORLD).get(Level.OVERWORLD);
            assertTrue(seen.containsAll(List.of(spawn, col)), seen.toString());
            assertTrue(seen.stream().allMatch(c -> c.source() == SPAWN || c.source() == COLONY));
            // Logging out empties the client-side store.
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.player));
            assertEquals(Map.of(), store());

            assertEquals(Map.of(), ask(lost, ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.parse("tensa_test:nowhere"))));
        } finally {
            level.setChunkForced(-101, 57, false);
            data.getBlockForcedChunks().getChunks().remove(byBlock);
            data.getEntityForcedChunks().getTickingChunks().remove(byEntity);
            level.getChunkSource().removeRegionTicket(type, ticketed, 2, new BlockPos(-80, 70, 96));
            ColonyManager.setInstance(oldColonies);
            for (ServerPlayer p : List.of(admin, plain, lost)) server().getPlayerList().remove(p);
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.player));
            PacketDistributor.setClientPlayerOnServer(null);
            Minecraft.setInstance(old);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends CustomPacketPayload> void handle(T payload, Player p) {
        // Looks up the registration and checks that the channel is optional and at version "1". It
        // then calls the handler directly, with a context whose enqueueWork runs the task at once
        // and returns null.
        NetworkRegistry.Registration<?> r = NetworkRegistry.get(payload.type().id());
        assertTrue(r.optional() && r.version().equals("1"));
        ((IPayloadHandler<T>) r.handler()).handle(payload, new IPayloadContext() {
            public Player player() { return p; }
            public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return null; }
        });
    }

    @Test
    void clientsWithoutTheChannelGetNothing() throws Exception {
        // Both response payloads flow from server to client only.
        for (var t : List.of(ForcedChunksPayloads.Response.TYPE, ColonyBuildingsPayloads.Response.TYPE))
            assertEquals(NetworkRegistry.Flow.CLIENTBOUND, NetworkRegistry.get(t.id()).flow());
        // A top-level operator with no declared channels stands for a client without the mod.
        ServerPlayer vanilla = join("TfVanilla", 4);
        // A logout with a null player still clears both client stores before the check.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(null));
        try {
            handle(new ForcedChunksPayloads.Request(Level.OVERWORLD.location()), vanilla);
            handle(new ColonyBuildingsPayloads.Request(Level.OVERWORLD.location()), vanilla);
            // The server does not answer a client without the response channels, so neither store
            // receives anything.
            assertEquals(Map.of(), store());
            assertEquals(Map.of(), client(ColonyBuildingsLayer.class));
        } finally {
            server().getPlayerList().remove(vanilla);
        }
    }
}
