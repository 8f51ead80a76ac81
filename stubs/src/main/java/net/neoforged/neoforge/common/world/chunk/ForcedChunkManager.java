// Stand-in for NeoForge's net.neoforged.neoforge.common.world.chunk.ForcedChunkManager: the mod-ticket
// trackers kept in a level's forced-chunk saved data (TicketOwner's fields are read by an accessor mixin).
package net.neoforged.neoforge.common.world.chunk;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class ForcedChunkManager {
    private ForcedChunkManager() {
    }

    /** Who holds a mod ticket: the ticket id and an owner (a block position or an entity UUID). */
    public static class TicketOwner<T extends Comparable<? super T>> {
        private final ResourceLocation id;
        private final T owner;

        public TicketOwner(ResourceLocation id, T owner) {
            this.id = id;
            this.owner = owner;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TicketOwner<?> other && id.equals(other.id) && owner.equals(other.owner);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, owner);
        }
    }

    /** The chunks forced by each owner, plain and ticking kept apart. */
    public static class TicketTracker<T extends Comparable<? super T>> {
        private final Map<TicketOwner<T>, LongSet> chunks = new HashMap<>();
        private final Map<TicketOwner<T>, LongSet> tickingChunks = new HashMap<>();

        public Map<TicketOwner<T>, LongSet> getChunks() {
            return chunks;
        }

        public Map<TicketOwner<T>, LongSet> getTickingChunks() {
            return tickingChunks;
        }

        public void add(TicketOwner<T> owner, long chunk, boolean ticking) {
            (ticking ? tickingChunks : chunks).computeIfAbsent(owner, o -> new LongOpenHashSet()).add(chunk);
        }
    }
}
