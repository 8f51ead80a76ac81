// Stand-in for Open Parties and Claims' server claims manager: claims per dimension and chunk that the host or a
// test fills, player names, and a claim action that asks the registered listeners first, as OPAC does.
package xaero.pac.common.server.claims;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import xaero.pac.common.claims.action.api.ClaimingAction;
import xaero.pac.common.claims.player.PlayerChunkClaim;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.claims.player.api.IPlayerClaimInfoAPI;
import xaero.pac.common.server.claims.action.listener.ClaimActionListenerManager;
import xaero.pac.common.server.claims.action.listener.api.IClaimActionListenerAPI;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverride;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverrideType;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

public class ServerClaimsManager implements IServerClaimsManagerAPI {
    private final Map<ResourceLocation, Map<Long, IPlayerChunkClaimAPI>> claims = new HashMap<>();
    private final Map<UUID, String> names = new HashMap<>();
    private final ClaimActionListenerManager listeners = new ClaimActionListenerManager();

    private static long key(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((long) z << 32);
    }

    @Override
    public IPlayerChunkClaimAPI get(ResourceLocation dimension, int chunkX, int chunkZ) {
        Map<Long, IPlayerChunkClaimAPI> dim = claims.get(dimension);
        return dim == null ? null : dim.get(key(chunkX, chunkZ));
    }

    @Override
    public boolean hasPlayerInfo(UUID playerId) {
        return names.containsKey(playerId);
    }

    @Override
    public IPlayerClaimInfoAPI getPlayerInfo(UUID playerId) {
        String name = names.get(playerId);
        return name == null ? null : () -> name;
    }

    public void setPlayerName(UUID playerId, String name) {
        names.put(playerId, name);
    }

    /** Puts a claim directly, without asking the listeners. */
    public void claim(UUID playerId, ResourceLocation dimension, int chunkX, int chunkZ, boolean forceloaded) {
        claims.computeIfAbsent(dimension, d -> new HashMap<>())
                .put(key(chunkX, chunkZ), new PlayerChunkClaim(playerId, forceloaded));
    }

    public void unclaim(ResourceLocation dimension, int chunkX, int chunkZ) {
        Map<Long, IPlayerChunkClaimAPI> dim = claims.get(dimension);
        if (dim != null) dim.remove(key(chunkX, chunkZ));
    }

    public ClaimActionListenerManager getClaimActionListenerManager() {
        return listeners;
    }

    /**
     * A player's claim action: every listener may override the permission in turn; FORBID stops the action,
     * ALLOW skips the ownership rule, NONE leaves it (claim only free or own chunks, change only own claims).
     * Returns the final override; the action happened when {@link #get} shows it.
     */
    public ClaimActionPermissionOverride tryClaimAction(UUID playerId, ResourceLocation dimension, int chunkX,
            int chunkZ, ClaimingAction action, MinecraftServer server) {
        ClaimActionPermissionOverride current = ClaimActionPermissionOverride.NONE;
        for (IClaimActionListenerAPI listener : listeners.getListeners()) {
            current = listener.overrideClaimingActionPermission(playerId, dimension, chunkX, chunkZ, action, this,
                    current, server);
        }
        if (current.getType() == ClaimActionPermissionOverrideType.FORBID) {
            return current;
        }
        IPlayerChunkClaimAPI existing = get(dimension, chunkX, chunkZ);
        boolean allowed = current.getType() == ClaimActionPermissionOverrideType.ALLOW
                || (action == ClaimingAction.CLAIM
                        ? existing == null || existing.getPlayerId().equals(playerId)
                        : existing != null && existing.getPlayerId().equals(playerId));
        if (!allowed) {
            return current;
        }
        switch (action) {
            case CLAIM -> claim(playerId, dimension, chunkX, chunkZ, existing != null && existing.isForceloadable());
            case UNCLAIM -> unclaim(dimension, chunkX, chunkZ);
            case FORCELOAD, UNFORCELOAD -> {
                if (existing == null) return current;
                claim(existing.getPlayerId(), dimension, chunkX, chunkZ, action == ClaimingAction.FORCELOAD);
            }
        }
        for (IClaimActionListenerAPI listener : listeners.getListeners()) {
            listener.handleSuccessfulClaimingAction(playerId, dimension, chunkX, chunkZ, action, this, server);
        }
        return current;
    }
}
