/*
 * Collects forced chunks and party members from the claim data that Open Parties and Claims
 * already holds on the client. read walks every claim region of one dimension. It turns each
 * forceloadable claim into a ForcedChunk tagged with the OPAC source, the owner's UUID and the
 * owner's username. party returns the UUIDs of the local player's current party. Both ask the
 * OpenPACClientAPI singleton on every call and keep no state, so each result reflects whatever the
 * client has synced at that moment.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import uk.garsabex.tensa.aeronautics.ui.map.ForcedChunk;

import xaero.pac.client.api.OpenPACClientAPI;
import xaero.pac.client.claims.api.IClientClaimsManagerAPI;
import xaero.pac.client.claims.api.IClientDimensionClaimsManagerAPI;
import xaero.pac.client.parties.party.api.IClientPartyAPI;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.parties.party.member.api.IPartyMemberAPI;

/**
 * Reads the forced-chunk set from OPAC's client API, i.e. the claim data the client already holds.
 */
final class OpacForcedChunks {
    /**
     * Side length, in chunks, of one claim region; read scans a REGION by REGION grid of local
     * offsets inside each region.
     */
    private static final int REGION = 32;

    private OpacForcedChunks() {}

    /**
     * Forceloadable claims OPAC reports for {@code dimension}, or empty when it has no data for it.
     */
    static List<ForcedChunk> read(ResourceKey<Level> dimension) {
        IClientClaimsManagerAPI claims = OpenPACClientAPI.get().getClaimsManager();
        IClientDimensionClaimsManagerAPI dim = claims.getDimension(dimension.location());
        List<ForcedChunk> chunks = new ArrayList<>();
        // A dimension with no claim data gives a fresh empty list, never null.
        if (dim == null) {
            return chunks;
        }
        dim.getRegionStream().forEach(region -> {
            for (int x = 0; x < REGION; x++)
                for (int z = 0; z < REGION; z++) {
                    // Local offsets run 0 to 31 on each axis, and a null slot is an unclaimed
                    // chunk.
                    IPlayerChunkClaimAPI claim = region.get(x, z);
                    if (claim == null || !claim.isForceloadable()) continue;
                    UUID owner = claim.getPlayerId();
                    // The username is looked up only when the manager has info for the owner.
                    // Without that info, or when the stored name is null, an empty string is used,
                    // so ForcedChunk never gets a null name.
                    String name = claims.hasPlayerInfo(owner)
                            ? claims.getPlayerInfo(owner).getPlayerUsername() : "";
                    // Global chunk coordinates are the region index times REGION plus the local
                    // offset. For example, region (-1, 2) with local (5, 0) gives chunk (-27, 64),
                    // which ForcedChunk.pack folds into one key.
                    chunks.add(new ForcedChunk(
                            ForcedChunk.pack(region.getX() * REGION + x, region.getZ() * REGION + z),
                            ForcedChunk.Source.OPAC, name == null ? "" : name, owner));
                }
        });
        return chunks;
    }

    /** Members of the local player's party, for the Party display mode. */
    static Set<UUID> party() {
        Set<UUID> members = new HashSet<>();
        // getParty gives null when the player is in no party, and the set is then returned empty;
        // a repeated member UUID is stored once.
        IClientPartyAPI party = OpenPACClientAPI.get().getClientPartyStorage().getParty();
        if (party != null) {
            party.getMemberInfoStream().map(IPartyMemberAPI::getUUID).forEach(members::add);
        }
        return members;
    }
}
