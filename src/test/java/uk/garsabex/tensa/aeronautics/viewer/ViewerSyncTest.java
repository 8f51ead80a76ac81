/*
 * Tests the recipe-viewer sync. On the server, ViewerSync sends a ViewerPayload of hidden and
 * added ids only to players whose connection has registered its channel, and remembers the payload
 * as lastSent. On the client, the received payload changes the EMI index and is held until logout.
 * The tests drive this through the aerotensa command, datapack sync events and direct sends.
 * Because sync state and local rules are shared, each test resets them with forget, rule removal
 * or a final global sync.
 */
package uk.garsabex.tensa.aeronautics.viewer;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.runtime.EmiReloadManager;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;
import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.recipes.LocalRules;

@ExtendWith(WithMixins.class)
class ViewerSyncTest {

    /**
     * Builds a player on the test host's overworld. Adding the payload id to clientChannels marks
     * its client as able to receive the payload.
     */
    private static ServerPlayer player(boolean channel) {
        var server = TestHost.HOST.server;
        ServerPlayer p = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "viewer_t"));
        if (channel) p.connection.clientChannels.add(ViewerPayload.TYPE.id());
        return p;
    }

    @Test
    void hideSendsListOnlyToPlayersWithChannel() {
        var list = TestHost.HOST.server.getPlayerList();
        ServerPlayer with = player(true), without = player(false);
        list.addPlayer(with);
        list.addPlayer(without);
        // forget clears earlier state, so received shows only this test's send.
        ViewerSync.forget();
        String out = TestHost.run("aerotensa recipe hide minecraft:stick");
        // The command output names the new local rule number, which is kept so that finally can
        // remove the rule.
        Matcher number = Pattern.compile("local #(\\d+)").matcher(out);
        try {
            // Only one of the two players has the channel, so the rebuild count is 1.
            assertTrue(number.find() && out.contains("EMI rebuilds for 1 players"), out);
            ViewerPayload got = ViewerSync.received();
            assertTrue(got.hidden().contains("minecraft:stick") && got.reloadViewer(), got::toString);
            assertEquals(ViewerSync.lastSent().hidden(), got.hidden());
        } finally {
            list.remove(with);
            list.remove(without);
            TestHost.run("aerotensa recipe remove " + number.group(1));
        }
        // Removing the rule resyncs, so the stick is gone from lastSent.
        assertFalse(ViewerSync.lastSent().hidden().contains("minecraft:stick"));
    }

    @Test
    void clientHidesListedIdsAndAddsParsedStacks() throws Exception {
        Minecraft old = Minecraft.getInstance();
        Minecraft client = new Minecraft();
        client.level = new ClientLevel(Level.OVERWORLD);
        Minecraft.setInstance(client);
        try {
            // The unknown id is skipped, and copper_block is added once more, so it appears twice
            // in the index, while the stick is hidden.
            PacketDistributor.sendToPlayer(player(true), new ViewerPayload(List.of("minecraft:stick"),
                    List.of("minecraft:no_such_item", "minecraft:copper_block"), true));
            List<String> ids = EmiReloadManager.getIndex().stream().map(EmiStack::getItemStack)
                    .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList();
            assertFalse(ids.contains("minecraft:stick"), ids::toString);
            assertTrue(ids.contains("constructionwand:infinity_wand"), ids::toString);
            assertEquals(2, ids.stream().filter("minecraft:copper_block"::equals).count(), ids::toString);
        } finally {
            Minecraft.setInstance(old);
            ViewerSync.forget();
        }
    }

    @Test
    void logoutForgetsTheList() {
        PacketDistributor.sendToPlayer(player(true), new ViewerPayload(List.of("a:b"), List.of(), false));
        assertNotNull(ViewerSync.received());
        // A client LoggingOut event clears the received payload.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(
                new LocalPlayer(new ClientLevel(Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "c"), new ClientPacketListener())));
        assertNull(ViewerSync.received());
    }

    @Test
    void perPlayerSyncReusesLastListGlobalRecomputesAndLogs() {
        var players = TestHost.HOST.server.getPlayerList();
        ServerPlayer p = player(true);
        // Rules are added straight to recipes.local.json, which does not resync by itself.
        LocalRules local = new LocalRules(ModuleRuntime.configDir().resolve("recipes.local.json"));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // A global sync (null player) sets the baseline lastSent.
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(players, null));
        var before = ViewerSync.lastSent();
        int number = local.add(LocalRules.rule("hide", "item", "minecraft:copper_block", "t"), "t", "t");
        try {
            System.setErr(new PrintStream(log, true));
            // A per-player sync resends the cached list unchanged and logs nothing, even though a
            // rule was added since.
            NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(players, p));
            assertSame(before, ViewerSync.lastSent());
            assertEquals(before.hidden(), ViewerSync.received().hidden());
            assertFalse(log.toString().contains("sent to"), log::toString);
            players.addPlayer(p);
            // A global sync recomputes the list, picks up the new rule and logs the number of
            // players it reached.
            NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(players, null));
            assertTrue(ViewerSync.lastSent().hidden().contains("minecraft:copper_block"));
            assertEquals(ViewerSync.lastSent().hidden(), ViewerSync.received().hidden());
            assertTrue(log.toString().contains("sent to 1 players"), log::toString);
        } finally {
            System.setErr(err);
            players.remove(p);
            local.remove(number);
            // A final global sync after removal restores lastSent for later tests.
            NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(players, null));
            ViewerSync.forget();
        }
    }
}
