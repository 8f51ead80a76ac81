/*
 * Exposes the ResourceLocation id and the owner of NeoForge's nested forced-chunk TicketOwner
 * class, which is targeted by name; the owner is typed only as Comparable.
 */
package uk.garsabex.tensa.aeronautics.mixin.gameplay.forced_chunks_sync;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net.neoforged.neoforge.common.world.chunk.ForcedChunkManager$TicketOwner", remap = false)
public interface TicketOwnerAccessor {
    @Accessor("id")
    ResourceLocation tensa$id();

    @Accessor("owner")
    Comparable<?> tensa$owner();
}
