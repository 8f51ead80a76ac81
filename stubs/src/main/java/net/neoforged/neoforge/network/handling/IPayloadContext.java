// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext: who sent a payload,
// and a way to run work on the game thread (here: at once).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending player on the server; the local player on the client (null if there is none). */
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
