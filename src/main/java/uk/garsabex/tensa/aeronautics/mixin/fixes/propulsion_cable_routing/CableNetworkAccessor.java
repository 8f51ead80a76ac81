/*
 * Exposes a cable network's node set and endpoint list. The list's elements stay plain Object, and
 * the routing mixin casts each one to CableEndpointAccessor.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.propulsion_cable_routing;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "dev.propulsionteam.propulsionsimulated.content.cable.CableNetworkManager$Network", remap = false)
public interface CableNetworkAccessor {

    @Accessor("nodes")
    Set<BlockPos> tensa$nodes();

    @Accessor("endpoints")
    List<Object> tensa$endpoints();
}
