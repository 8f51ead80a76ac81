package uk.garsabex.tensa.aeronautics.gameplay.colony;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.garsabex.tensa.aeronautics.gameplay.forced.RateLimit;
import uk.garsabex.tensa.aeronautics.module.ModuleRuntime;
import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuilding;
import uk.garsabex.tensa.aeronautics.ui.xaero.ColonyBuildingsLayer;

/**
 * Network side of the colony-building sync, registered on the optional {@code "1"} channel.
 */
public final class ColonyBuildingsSync {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    /** Per-player request throttle: collecting walks every colony and builds a large payload. */
    private static final RateLimit LIMIT = new RateLimit(5000);

    /** Resolved once: is MineColonies installed at all? The bridge is only reached behind this. */
    private static final boolean MINECOLONIES = ModList.get().isLoaded("minecolonies");

    /** Cap on the number of buildings put on the wire. */
    static final int SEND_MAX = 8_000;

    private ColonyBuildingsSync() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // optional() lets peers without this channel still connect.
        event.registrar("1").optional()
                .playToServer(ColonyBuildingsPayloads.Request.TYPE,
                        ColonyBuildingsPayloads.Request.STREAM_CODEC,
                        ColonyBuildingsSync::request)
                .playToClient(ColonyBuildingsPayloads.Response.TYPE,
                        ColonyBuildingsPayloads.Response.STREAM_CODEC,
                        ColonyBuildingsSync::response);
    }

    private static void request(ColonyBuildingsPayloads.Request request, IPayloadContext context) {
        // Serverbound packets can arrive whatever the module state, so the gates are checked here.
        if (!MINECOLONIES || !(context.player() instanceof ServerPlayer player)
                || !ModuleRuntime.active("gameplay.colony_buildings_sync")
                || !LIMIT.allow(player.getUUID(), System.currentTimeMillis())) {
            return;
        }
        // The dimension comes from the client. An unknown id gives null, and the request is
        // dropped with no reply.
        ServerLevel level = player.server.getLevel(ResourceKey.create(Registries.DIMENSION, request.dimension()));
        if (level == null) {
            return;
        }
        try {
            List<ColonyBuilding> buildings = ColonyBuildingsBridge.collect(level);
            PacketDistributor.sendToPlayer(player,
                    new ColonyBuildingsPayloads.Response(request.dimension(),
                            ColonyBuildingsServer.prepare(buildings, SEND_MAX)));
        } catch (RuntimeException | LinkageError e) {
            // A failure in MineColonies must not escape into the packet pipeline.
            LOG.warn("colony buildings for {} in {} failed: {}",
                    player.getGameProfile().getName(), request.dimension(), e.toString());
        }
    }

    private static void response(ColonyBuildingsPayloads.Response response, IPayloadContext context) {
        // enqueueWork moves the layer update onto the game's main thread.
        context.enqueueWork(() -> ColonyBuildingsLayer.accept(response));
    }

    /** Forget a leaving player's rate-limit state. */
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // The throttle state is keyed by UUID, so a leaving player's entry is dropped here.
        LIMIT.forget(event.getEntity().getUUID());
    }
}
