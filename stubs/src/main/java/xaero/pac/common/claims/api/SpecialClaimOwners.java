// Stand-in for Open Parties and Claims' xaero.pac.common.claims.api.SpecialClaimOwners: the owner ids of
// server claims and expired claims.
package xaero.pac.common.claims.api;

import java.util.UUID;

public final class SpecialClaimOwners {
    public static final UUID SERVER = new UUID(0L, 0L);
    public static final UUID EXPIRED = new UUID(0L, 1L);

    private SpecialClaimOwners() {
    }
}
