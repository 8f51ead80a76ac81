// Stand-in for Aeronautics Claims' com.mapter.aeroclaims.claim.Claim: a claim's force-load state.
package com.mapter.aeroclaims.claim;

import java.util.UUID;

public class Claim {
    private boolean forceloadEnabled;
    private boolean forceloadTicketHeld;
    private UUID forceloadTicketShipId;

    public Claim() {
    }

    public boolean isForceloadEnabled() {
        return forceloadEnabled;
    }

    public void setForceloadEnabled(boolean forceloadEnabled) {
        this.forceloadEnabled = forceloadEnabled;
    }

    public boolean isForceloadTicketHeld() {
        return forceloadTicketHeld;
    }

    public void setForceloadTicketHeld(boolean forceloadTicketHeld) {
        this.forceloadTicketHeld = forceloadTicketHeld;
    }

    public UUID getForceloadTicketShipId() {
        return forceloadTicketShipId;
    }

    public void setForceloadTicketShipId(UUID shipId) {
        this.forceloadTicketShipId = shipId;
    }
}
