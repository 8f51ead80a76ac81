// Stand-in for Open Parties and Claims' chunk claim: the owner and whether the chunk is force-loaded.
package xaero.pac.common.claims.player;

import java.util.UUID;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

public record PlayerChunkClaim(UUID playerId, boolean forceloadable) implements IPlayerChunkClaimAPI {
    @Override
    public UUID getPlayerId() {
        return playerId;
    }

    @Override
    public boolean isForceloadable() {
        return forceloadable;
    }
}
