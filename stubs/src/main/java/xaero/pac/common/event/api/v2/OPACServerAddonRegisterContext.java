// Stand-in for Open Parties and Claims' addon registration context (what OPACServerAddonRegisterEvent.getContext()
// returns): the places where an addon registers its server hooks.
package xaero.pac.common.event.api.v2;

import xaero.pac.common.server.claims.action.listener.ClaimActionListenerManager;
import xaero.pac.common.server.claims.ServerClaimsManager;

public class OPACServerAddonRegisterContext {
    private final ServerClaimsManager claimsManager;

    public OPACServerAddonRegisterContext(ServerClaimsManager claimsManager) {
        this.claimsManager = claimsManager;
    }

    public ClaimActionListenerManager getClaimActionListenerManagerAPI() {
        return claimsManager.getClaimActionListenerManager();
    }

    public ServerClaimsManager getServerClaimsManagerAPI() {
        return claimsManager;
    }
}
