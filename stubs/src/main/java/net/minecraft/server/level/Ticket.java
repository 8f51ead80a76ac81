// Stand-in for Minecraft's net.minecraft.server.level.Ticket: a chunk ticket (type, level, key). The key
// field is read by an accessor mixin. Not final, so the mod can cast a ticket to its accessor.
package net.minecraft.server.level;

import java.util.Objects;

public class Ticket<T> implements Comparable<Ticket<?>> {
    private final TicketType<T> type;
    private final int ticketLevel;
    /**
     * Keeps no creation tick, so unlike Minecraft's tickets it can never time out, whatever its
     * type's timeout.
     */
    private final T key;

    public Ticket(TicketType<T> type, int ticketLevel, T key) {
        this.type = type;
        this.ticketLevel = ticketLevel;
        this.key = key;
    }

    public TicketType<T> getType() {
        return type;
    }

    public int getTicketLevel() {
        return ticketLevel;
    }

    /** By level, then type, then key (with the type's comparator). */
    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(Ticket<?> other) {
        int byLevel = Integer.compare(ticketLevel, other.ticketLevel);
        if (byLevel != 0) {
            return byLevel;
        }
        int byType = Integer.compare(System.identityHashCode(type), System.identityHashCode(other.type));
        return byType != 0 ? byType : type.getComparator().compare(key, (T) other.key);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Ticket<?> ticket && type == ticket.type
                && ticketLevel == ticket.ticketLevel && Objects.equals(key, ticket.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, ticketLevel, key);
    }

    @Override
    public String toString() {
        return "Ticket[" + type + " " + ticketLevel + " (" + key + ")]";
    }
}
