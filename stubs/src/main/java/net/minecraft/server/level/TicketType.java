// Stand-in for Minecraft's net.minecraft.server.level.TicketType: a kind of chunk ticket (name, key order,
// timeout in ticks; 0 = never expires).
package net.minecraft.server.level;

import java.util.Comparator;

import net.minecraft.world.level.ChunkPos;

public class TicketType<T> {
    public static final TicketType<ChunkPos> FORCED = create("forced", Comparator.comparingLong(ChunkPos::toLong));

    private final String name;
    private final Comparator<T> comparator;
    private final long timeout;

    protected TicketType(String name, Comparator<T> comparator, long timeout) {
        this.name = name;
        this.comparator = comparator;
        this.timeout = timeout;
    }

    public static <T> TicketType<T> create(String name, Comparator<T> comparator) {
        return new TicketType<>(name, comparator, 0L);
    }

    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int lifespan) {
        return new TicketType<>(name, comparator, lifespan);
    }

    public Comparator<T> getComparator() {
        return comparator;
    }

    public long timeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return name;
    }
}
