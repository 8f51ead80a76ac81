// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener: the server's channels and
// the chunk/simulation radii the server announced.
package net.minecraft.client.multiplayer;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    /** The channels the server registered; the host fills it. */
    public final Set<ResourceLocation> serverChannels = ConcurrentHashMap.newKeySet();
    private int serverChunkRadius;
    private int serverSimulationDistance;

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return hasChannel(type.id());
    }

    public boolean hasChannel(ResourceLocation id) {
        return serverChannels.contains(id) && NetworkRegistry.isRegistered(id);
    }

    /** As the set-chunk-cache-radius packet does. */
    public void handleSetChunkCacheRadius(int radius) {
        serverChunkRadius = radius;
    }

    /** As the set-simulation-distance packet does. */
    public void handleSetSimulationDistance(int distance) {
        serverSimulationDistance = distance;
    }
}
