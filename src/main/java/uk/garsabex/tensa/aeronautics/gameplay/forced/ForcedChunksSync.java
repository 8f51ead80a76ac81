package uk.garsabex.tensa.aeronautics.gameplay.forced;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;
import uk.garsabex.tensa.aeronautics.ui.xaero.ForcedChunksClientSync;

/**
 * Wires forced-chunk sync to the payload system. Clients request the forced chunks of a dimension and the
 * server answers with the list visible to that player. Requests are rate limited per player before any
 * server work runs. The registrar is optional so clients without the mod can still connect.
 */
public final class ForcedChunksSync {
    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /** One request every five seconds per player. */
    private static final RateLimit LIMIT = new RateLimit(5000L);

    /** Cap on the number of chunks sent in one response. */
    static final int SEND_MAX = 8000;

    private ForcedChunksSync() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both payloads share protocol version "1"; the class comment explains why the registrar
        // is optional.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToServer(ForcedChunksPayloads.Request.TYPE, ForcedChunksPayloads.Request.STREAM_CODEC,
            ForcedChunksSync::request);
        registrar.playToClient(ForcedChunksPayloads.Response.TYPE, ForcedChunksPayloads.Response.STREAM_CODEC,
            ForcedChunksSync::response);
    }

    private static void request(ForcedChunksPayloads.Request request, IPayloadContext context) {
        // Drops any request whose sender is not a ServerPlayer, without answering.
        if (!(context.player() instanceof ServerPlayer player)) return;
        if (!ModuleRuntime.active("gameplay.forced_chunks_sync")) return;
        // Checked before the level lookup so throttled requests cost no server work. A refused
        // request gets no response, and a request that passes starts the cooldown even if the
        // dimension turns out unknown.
        if (!LIMIT.allow(player.getUUID(), System.currentTimeMillis())) return;

        // An unknown dimension id gives a null level, and the player gets no response.
        ServerLevel level = player.server.getLevel(ResourceKey.create(Registries.DIMENSION, request.dimension()));
        if (level == null) return;
        try {
            // Permission level 2 counts as admin, and the same flag goes to both collect and
            // filterFor.
            boolean admin = player.hasPermissions(2);
            List<ForcedChunk> visible = ForcedChunksServer.filterFor(
                ForcedChunkSources.collect(level, admin), player.getUUID(), Set.of(), admin);
            // The response is built from the visible list passed through prepare with SEND_MAX.
            PacketDistributor.sendToPlayer(player,
                new ForcedChunksPayloads.Response(request.dimension(),
                    ForcedChunksServer.prepare(visible, SEND_MAX)));
        } catch (RuntimeException | LinkageError e) {
            // Log failures rather than letting them escape the handler.
            LOG.warn("forced chunks for {} in {} failed: {}",
                player.getGameProfile().getName(), request.dimension(), e.toString());
        }
    }

    /** Hands the received list to the client sync on the main thread. */
    private static void response(ForcedChunksPayloads.Response response, IPayloadContext context) {
        context.enqueueWork(() -> ForcedChunksClientSync.accept(response));
    }

    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removes the player's cooldown entry so the map does not keep players who left. A player
        // who reconnects may request again at once.
        LIMIT.forget(event.getEntity().getUUID());
    }
}
