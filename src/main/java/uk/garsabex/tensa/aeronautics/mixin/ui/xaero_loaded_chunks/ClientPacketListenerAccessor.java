/*
 * Mixin accessor that exposes two private ints of ClientPacketListener through casting a listener
 * to this interface.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_loaded_chunks;

import net.minecraft.client.multiplayer.ClientPacketListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Read access to ClientPacketListener.serverChunkRadius and
// serverSimulationDistance.
@Mixin(ClientPacketListener.class)
public interface ClientPacketListenerAccessor {
    /**
     * Name must match the target field, or mixin application fails.
     */
    @Accessor("serverChunkRadius")
    int tensa$getServerChunkRadius();

    @Accessor("serverSimulationDistance")
    int tensa$getServerSimulationDistance();
}
