/*
 * After the server starts, and only when AeroClaims' FORCELOAD_ENABLE is false, walks every level.
 * For each level it first removes CLAIM-type force-load tickets from the level's Sable sub-level
 * container. It then resets the force-load fields of every claim in that level's ClaimSavedData.
 * The two counts are logged only when something was cleared, so a server with nothing to undo
 * stays quiet.
 */
package uk.garsabex.tensa.aeronautics.gameplay;

import com.mapter.aeroclaims.claim.Claim;
import com.mapter.aeroclaims.claim.ClaimSavedData;
import com.mapter.aeroclaims.config.AeroClaimsConfig;
import com.mapter.aeroclaims.sublevel.SubLevelTicketManager;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.ticket.SubLevelLoadingTicket;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clears AeroClaims' ship-claim forceloading on server start when its forceload setting is off.
 *
 * <p>On server start, with {@code forceload.enable} off, it:
 * <ul>
 *   <li>removes the {@code SubLevelTicketManager.CLAIM} force-load tickets from Sable's
 *       per-level containers;</li>
 *   <li>clears the per-claim force-load state in {@code ClaimSavedData}.</li>
 * </ul>
 */
public final class ShipClaimForceload {

    private static final Logger LOG = LoggerFactory.getLogger("Tensa Aeronautics");

    private ShipClaimForceload() {}

    public static void onServerStarted(ServerStartedEvent event) {
        // Only act when AeroClaims' forceload setting is off.
        if (AeroClaimsConfig.FORCELOAD_ENABLE.get()) {
            return;
        }

        int clearedTickets = 0;
        int clearedClaims = 0;
        for (ServerLevel level : event.getServer().getAllLevels()) {
            // Levels without a container skip the ticket step, but their claim records are still
            // reset below.
            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
            if (container != null) {
                for (Map.Entry<ServerSubLevel, Set<SubLevelLoadingTicket<?>>> entry
                        : container.collectForceLoadTickets().entrySet()) {
                    // A sub-level holding several CLAIM tickets gets a single removal keyed by
                    // Unit.INSTANCE, so clearedTickets counts sub-levels rather than tickets.
                    boolean hasClaim = entry.getValue().stream()
                            .anyMatch(ticket -> ticket.type() == SubLevelTicketManager.CLAIM);
                    if (hasClaim) {
                        container.removeForceLoadTicket(entry.getKey(), SubLevelTicketManager.CLAIM, Unit.INSTANCE);
                        clearedTickets++;
                    }
                }
            }

            ClaimSavedData data = ClaimSavedData.get(level);
            boolean dirty = false;
            for (Claim claim : data.getClaims()) {
                // Either flag being set resets all three fields, including the ship id.
                if (claim.isForceloadTicketHeld() || claim.isForceloadEnabled()) {
                    claim.setForceloadTicketHeld(false);
                    claim.setForceloadTicketShipId(null);
                    claim.setForceloadEnabled(false);
                    clearedClaims++;
                    dirty = true;
                }
            }
            // Only levels where a claim changed are marked for saving.
            if (dirty) {
                data.setDirty();
            }
        }

        if (clearedTickets > 0 || clearedClaims > 0) {
            LOG.info("Ship claim forceload off: removed {} Sable claim tickets, cleared {} claim records",
                    clearedTickets, clearedClaims);
        }
    }
}
