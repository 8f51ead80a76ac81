package uk.garsabex.tensa.aeronautics.ui.xaero;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import uk.garsabex.tensa.aeronautics.gameplay.forced.ForcedChunksPayloads;
import uk.garsabex.tensa.aeronautics.ui.map.RequestSchedule;

/**
 * Keeps the forced-chunks layer supplied with the map dimension's forced chunks, asking the server for them.
 */
public final class ForcedChunksClientSync {

    /**
     * -1 means nothing sent yet, so the first tick requests at once. No locking; only tick and
     * logout touch these.
     */
    private static long lastSent = -1L;
    private static ResourceKey<Level> lastDimension;

    private ForcedChunksClientSync() {
    }

    /** Asks the server for this dimension's forced chunks when due; a dimension change makes a request due at once. */
    public static void tick(ResourceKey<Level> mapDimension) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // mapDimension must not be null, or equals throws here.
        if (!mapDimension.equals(lastDimension)) {
            lastDimension = mapDimension;
            lastSent = -1L;
        }

        long now = System.currentTimeMillis();
        // Without a connection, or if the server lacks the request channel, false is passed on to
        // the schedule.
        boolean channel = connection != null && connection.hasChannel(ForcedChunksPayloads.Request.TYPE);
        if (!RequestSchedule.shouldRequest(channel, true, lastSent, now)) {
            return;
        }
        // Stamped before sending, so the next request waits a full interval from this attempt.
        lastSent = now;

        PacketDistributor.sendToServer(new ForcedChunksPayloads.Request(mapDimension.location()));
    }

    /** A response from the server, for the dimension it was asked about. */
    public static void accept(ForcedChunksPayloads.Response response) {
        // The response names its own dimension, so a late reply for a dimension left behind is
        // still filed under that dimension.
        ForcedChunksLayer.accept(ResourceKey.create(Registries.DIMENSION, response.dimension()), response.chunks());
    }

    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Dropping the data keeps one server's chunks off the next server's map, and the reset
        // makes the first request there immediate.
        ForcedChunksLayer.clearServerData();
        lastSent = -1L;
        lastDimension = null;
    }
}
