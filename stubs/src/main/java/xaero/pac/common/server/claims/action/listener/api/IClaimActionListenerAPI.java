// Stand-in for Open Parties and Claims' xaero.pac.common.server.claims.action.listener.api.IClaimActionListenerAPI.
package xaero.pac.common.server.claims.action.listener.api;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import xaero.pac.common.claims.action.api.ClaimingAction;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverride;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

public interface IClaimActionListenerAPI {
    String getName();

    default ClaimActionPermissionOverride overrideClaimingActionPermission(UUID playerId, ResourceLocation dimension,
            int chunkX, int chunkZ, ClaimingAction action, IServerClaimsManagerAPI claims,
            ClaimActionPermissionOverride current, MinecraftServer server) {
        return current;
    }

    default void handleSuccessfulClaimingAction(UUID playerId, ResourceLocation dimension, int chunkX, int chunkZ,
            ClaimingAction action, IServerClaimsManagerAPI claims, MinecraftServer server) {
    }
}
