// Stand-in for Open Parties and Claims' xaero.pac.client.claims.api.IClientRegionClaimsAPI: a 32 x 32 chunk region.
package xaero.pac.client.claims.api;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

public interface IClientRegionClaimsAPI {
    /** The claim at chunk (x, z) inside the region, both 0..31. */
    IPlayerChunkClaimAPI get(int x, int z);

    int getX();

    int getZ();
}
