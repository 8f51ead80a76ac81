// Stand-in for Sable's sub-level ticket type (the type of a SubLevelLoadingTicket); compared by identity.
package dev.ryanhcode.sable.api.sublevel.ticket;

public final class SubLevelTicketType<T> {
    private final String name;

    public SubLevelTicketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
