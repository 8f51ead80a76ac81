package uk.garsabex.tensa.aeronautics.viewer;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.recipes.AutoHide;
import uk.garsabex.tensa.aeronautics.recipes.RecipeRules;
import uk.garsabex.tensa.aeronautics.viewer.emi.EmiReload;

/**
 * Carries the recipe viewer list from the server to the client. The payload is
 * optional, and it is only sent to players whose connection has its channel.
 */
public final class ViewerSync {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /**
     * Volatile, so a write made in receive is seen by the thread that later reads it.
     */
    private static volatile ViewerPayload received;
    // The last list computed on the server; per-player syncs reuse it.
    private static volatile RecipeRules.ViewerList lastSent;

    private ViewerSync() {
    }

    public static void registerPayload(RegisterPayloadHandlersEvent event) {
        // The channel is optional, so clients without it can still connect. That is why every send
        // first checks hasChannel.
        event.registrar("2").optional()
                .playToClient(ViewerPayload.TYPE, ViewerPayload.STREAM_CODEC, ViewerSync::receive);
    }

    private static void receive(ViewerPayload payload, IPayloadContext context) {
        // Stored before any rebuild is queued, so the plugin's register reads this list during the
        // rebuild.
        received = payload;
        LOG.info("recipe viewer list from the server: {} hidden item ids, {} added stacks",
                payload.hidden().size(), payload.added().size());
        // A requested rebuild runs on the client thread, and only with EMI present.
        if (payload.reloadViewer() && ModList.get().isLoaded("emi")) {
            context.enqueueWork(EmiReload::reload);
        }
    }

    /** The last list received from a server, or {@code null} if none arrived. */
    public static ViewerPayload received() {
        return received;
    }

    /** Drops the received list. */
    public static void forget() {
        received = null;
    }

    /** The list last computed on the server, or null before the first. */
    public static RecipeRules.ViewerList lastSent() {
        return lastSent;
    }

    /** Evaluates the recipe rules against the item registry ids and the auto-hidden items. */
    public static RecipeRules.ViewerList compute() {
        RecipeRules rules = RecipeRules.loadLastGood(ModuleRuntime.configDir(),
                error -> LOG.error("recipes.json is invalid ({}); the recipe viewer keeps the last good rules", error));
        // Ids are "namespace:path" strings, the same form TensaEmiPlugin compares stack ids
        // against.
        List<String> ids = BuiltInRegistries.ITEM.keySet().stream().map(Object::toString).toList();
        return rules.viewer(ids, AutoHide.hidden().keySet());
    }

    /** Forgets the last list: the next datapack sync recomputes. */
    public static void onServerStarted(ServerStartedEvent event) {
        // Static fields outlive a server stopping in the same process, so a restarted server must
        // not reuse the old list.
        lastSent = null;
    }

    /** Sends the list to the players a datapack sync reaches. */
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        RecipeRules.ViewerList list = lastSent;
        // A global sync (null player) or a missing list recomputes; a
        // per-player sync reuses the last list.
        if (event.getPlayer() == null || list == null) {
            // AutoHide is refreshed first because compute reads AutoHide.hidden().
            AutoHide.refresh(event.getPlayerList().getServer());
            list = compute();
            lastSent = list;
            // Unmatched rules are warned about only when the list is recomputed, not on each
            // player's sync.
            list.unmatched().forEach(rule -> LOG.warn("recipes.json rule {} matched no item", rule));
        }
        // False, because a datapack sync never asks for an EMI rebuild. Only broadcast does.
        ViewerPayload payload = new ViewerPayload(list.hidden(), list.added(), false);
        List<ServerPlayer> players = event.getRelevantPlayers()
                .filter(p -> p.connection.hasChannel(ViewerPayload.TYPE)).toList();
        players.forEach(player -> PacketDistributor.sendToPlayer(player, payload));
        // Logged only for a global sync, so player joins add no log line.
        if (event.getPlayer() == null) {
            LOG.info("recipe viewer list: {} hidden, {} added, sent to {} players",
                    list.hidden().size(), list.added().size(), players.size());
        }
    }

    /**
     * Pushes a fresh list to every player with the channel, asking the client to
     * rebuild its recipe viewer. Returns how many players got it.
     */
    public static int broadcast(MinecraftServer server) {
        // The steps run in the same order as a global sync. Storing lastSent means players who
        // join later get this list.
        AutoHide.refresh(server);
        RecipeRules.ViewerList list = compute();
        lastSent = list;
        ViewerPayload payload = new ViewerPayload(list.hidden(), list.added(), true);
        List<ServerPlayer> players = server.getPlayerList().getPlayers().stream()
                .filter(p -> p.connection.hasChannel(ViewerPayload.TYPE)).toList();
        players.forEach(player -> PacketDistributor.sendToPlayer(player, payload));
        LOG.info("recipe viewer list: {} hidden, {} added, pushed to {} players with an EMI rebuild",
                list.hidden().size(), list.added().size(), players.size());
        // Counts only players whose connection has the channel.
        return players.size();
    }
}
