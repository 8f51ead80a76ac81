// Stand-in for Aeronautics Claims' com.mapter.aeroclaims.sublevel.SubLevelTicketManager: its Sable ticket type.
package com.mapter.aeroclaims.sublevel;

import dev.ryanhcode.sable.api.sublevel.ticket.SubLevelTicketType;
import net.minecraft.util.Unit;

public final class SubLevelTicketManager {
    public static final SubLevelTicketType<Unit> CLAIM = new SubLevelTicketType<>("aeroclaims:claim");

    private SubLevelTicketManager() {
    }
}
