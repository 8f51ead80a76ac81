// Stand-in for Sable's dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer: sub-levels and their force-load tickets.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.api.sublevel.ticket.SubLevelLoadingTicket;
import dev.ryanhcode.sable.api.sublevel.ticket.SubLevelTicketType;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ServerSubLevelContainer extends SubLevelContainer {
    private final Map<ServerSubLevel, Set<SubLevelLoadingTicket<?>>> forceLoadTickets = new LinkedHashMap<>();

    public ServerSubLevelContainer() {
    }

    public synchronized <T> void addForceLoadTicket(ServerSubLevel subLevel, SubLevelTicketType<T> type, T value) {
        forceLoadTickets.computeIfAbsent(subLevel, k -> new LinkedHashSet<>()).add(new SubLevelLoadingTicket<>(type, value));
    }

    public synchronized <T> void removeForceLoadTicket(ServerSubLevel subLevel, SubLevelTicketType<T> type, T value) {
        Set<SubLevelLoadingTicket<?>> tickets = forceLoadTickets.get(subLevel);
        if (tickets != null && tickets.remove(new SubLevelLoadingTicket<>(type, value)) && tickets.isEmpty()) {
            forceLoadTickets.remove(subLevel);
        }
    }

    /** A snapshot: sub-level to its force-load tickets. */
    public synchronized Map<ServerSubLevel, Set<SubLevelLoadingTicket<?>>> collectForceLoadTickets() {
        Map<ServerSubLevel, Set<SubLevelLoadingTicket<?>>> copy = new LinkedHashMap<>();
        forceLoadTickets.forEach((subLevel, tickets) -> copy.put(subLevel, Set.copyOf(tickets)));
        return copy;
    }
}
