/*
 * Exposes the pos and face fields of the cable manager's EndpointLocation type. This lets
 * CableNetworkManagerMixin read each endpoint as a block position and side.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.propulsion_cable_routing;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "dev.propulsionteam.propulsionsimulated.content.cable.CableNetworkManager$EndpointLocation", remap = false)
public interface CableEndpointAccessor {

    @Accessor("pos")
    BlockPos tensa$pos();

    @Accessor("face")
    Direction tensa$face();
}
