/*
 * Exposes a chunk ticket's key as a plain Object, because its real type varies with the ticket
 * type.
 */
package uk.garsabex.tensa.aeronautics.mixin.gameplay.forced_chunks_sync;

import net.minecraft.server.level.Ticket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Ticket.class)
public interface TicketAccessor {
    @Accessor("key")
    Object tensa$key();
}
