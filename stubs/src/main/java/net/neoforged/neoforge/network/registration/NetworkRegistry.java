// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry: the registered
// payload types by channel id.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    public enum Flow { CLIENTBOUND, SERVERBOUND }

    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler, Flow flow, String version,
            boolean optional) {
    }

    private static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new ConcurrentHashMap<>();

    private NetworkRegistry() {
    }

    /**
     * No phase check here: a payload registered after the registration event is still accepted,
     * unlike NeoForge, which refuses it.
     */
    static void register(Registration<?> registration) {
        ResourceLocation id = registration.type().id();
        if (REGISTRATIONS.putIfAbsent(id, registration) != null) {
            throw new IllegalStateException("Duplicate registration for payload type " + id);
        }
    }

    public static boolean isRegistered(ResourceLocation id) {
        return REGISTRATIONS.containsKey(id);
    }

    /** Host: every registered channel (a joining connection offers them all). */
    public static Set<ResourceLocation> ids() {
        return Set.copyOf(REGISTRATIONS.keySet());
    }

    /** The registration of a channel, or null. */
    public static Registration<?> get(ResourceLocation id) {
        return REGISTRATIONS.get(id);
    }

    /** Tests: forget every registration. */
    public static void reset() {
        REGISTRATIONS.clear();
    }
}
