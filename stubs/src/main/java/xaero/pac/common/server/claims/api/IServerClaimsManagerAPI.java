// Stand-in for Open Parties and Claims' xaero.pac.common.server.claims.api.IServerClaimsManagerAPI.
package xaero.pac.common.server.claims.api;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.claims.player.api.IPlayerClaimInfoAPI;

public interface IServerClaimsManagerAPI {
    IPlayerChunkClaimAPI get(ResourceLocation dimension, int chunkX, int chunkZ);

    boolean hasPlayerInfo(UUID playerId);

    IPlayerClaimInfoAPI getPlayerInfo(UUID playerId);
}
