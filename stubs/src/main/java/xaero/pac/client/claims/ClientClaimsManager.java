// Stand-in for Open Parties and Claims' client claims manager: the claims the client was sent, per dimension in
// 32 x 32 chunk regions, which the host or a test fills with claim(...).
package xaero.pac.client.claims;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import xaero.pac.client.claims.api.IClientClaimsManagerAPI;
import xaero.pac.client.claims.api.IClientDimensionClaimsManagerAPI;
import xaero.pac.client.claims.api.IClientRegionClaimsAPI;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.claims.player.api.IPlayerClaimInfoAPI;

public class ClientClaimsManager implements IClientClaimsManagerAPI {
    private final Map<ResourceLocation, Map<Long, Region>> dimensions = new HashMap<>();
    private final Map<UUID, String> names = new HashMap<>();

    public void claim(ResourceLocation dimension, int chunkX, int chunkZ, IPlayerChunkClaimAPI claim) {
        int rx = Math.floorDiv(chunkX, 32);
        int rz = Math.floorDiv(chunkZ, 32);
        dimensions.computeIfAbsent(dimension, d -> new HashMap<>())
                .computeIfAbsent((rx & 0xFFFFFFFFL) | ((long) rz << 32), k -> new Region(rx, rz))
                .claims[Math.floorMod(chunkX, 32)][Math.floorMod(chunkZ, 32)] = claim;
    }

    public void setPlayerName(UUID playerId, String name) {
        names.put(playerId, name);
    }

    @Override
    public IClientDimensionClaimsManagerAPI getDimension(ResourceLocation dimension) {
        Map<Long, Region> regions = dimensions.get(dimension);
        return regions == null ? null : () -> regions.values().stream().<IClientRegionClaimsAPI>map(r -> r);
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

    private static final class Region implements IClientRegionClaimsAPI {
        private final int x;
        private final int z;
        private final IPlayerChunkClaimAPI[][] claims = new IPlayerChunkClaimAPI[32][32];

        private Region(int x, int z) {
            this.x = x;
            this.z = z;
        }

        @Override
        public IPlayerChunkClaimAPI get(int x, int z) {
            return claims[x][z];
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getZ() {
            return z;
        }
    }
}
