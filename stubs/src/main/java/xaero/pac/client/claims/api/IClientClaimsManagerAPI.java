// Stand-in for Open Parties and Claims' xaero.pac.client.claims.api.IClientClaimsManagerAPI.
package xaero.pac.client.claims.api;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import xaero.pac.common.claims.player.api.IPlayerClaimInfoAPI;

public interface IClientClaimsManagerAPI {
    IClientDimensionClaimsManagerAPI getDimension(ResourceLocation dimension);

    boolean hasPlayerInfo(UUID playerId);

    IPlayerClaimInfoAPI getPlayerInfo(UUID playerId);
}
