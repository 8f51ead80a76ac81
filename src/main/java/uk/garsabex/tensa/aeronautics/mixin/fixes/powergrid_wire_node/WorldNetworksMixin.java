/*
 * Wraps the two endpoint node lookups in WorldNetworks.prepareForTransmissionLine. The first
 * getNode call is paired with the method's first OwnedFloatingNode argument and the second call
 * with its second. Each lookup result passes through PowerGridWireNodes.orKnown together with that
 * argument and the endpoint, and orKnown picks the node returned. The original lookup always runs
 * before that choice.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.powergrid_wire_node;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.level.Level;

import org.patryk3211.powergrid.electricity.sim.node.OwnedFloatingNode;
import org.patryk3211.powergrid.electricity.wire.IWireEndpoint;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import uk.garsabex.tensa.aeronautics.fixes.PowerGridWireNodes;

@Mixin(targets = "org.patryk3211.powergrid.electricity.WorldNetworks", remap = false)
public abstract class WorldNetworksMixin {

    /**
     * This is the descriptor of IWireEndpoint.getNode(Level), shared by both injections, whose
     * ordinal then selects the call site.
     */
    private static final String GET_NODE =
            "Lorg/patryk3211/powergrid/electricity/wire/IWireEndpoint;getNode(Lnet/minecraft/world/level/Level;)Lorg/patryk3211/powergrid/electricity/sim/node/OwnedFloatingNode;";

    @WrapOperation(method = "prepareForTransmissionLine",
            at = @At(value = "INVOKE", target = GET_NODE, ordinal = 0),
            require = 1)
    private OwnedFloatingNode tensa$keepFirstNode(IWireEndpoint endpoint, Level level,
            Operation<OwnedFloatingNode> original,
            @Local(argsOnly = true, ordinal = 0) OwnedFloatingNode node1) {
        return PowerGridWireNodes.orKnown(original.call(endpoint, level), node1, endpoint);
    }

    /**
     * Using ordinal 1 for both the call site and the captured parameter keeps the second lookup
     * matched with node2, and changing only one would pair a lookup with the other end's node.
     */
    @WrapOperation(method = "prepareForTransmissionLine",
            at = @At(value = "INVOKE", target = GET_NODE, ordinal = 1),
            require = 1)
    private OwnedFloatingNode tensa$keepSecondNode(IWireEndpoint endpoint, Level level,
            Operation<OwnedFloatingNode> original,
            @Local(argsOnly = true, ordinal = 1) OwnedFloatingNode node2) {
        return PowerGridWireNodes.orKnown(original.call(endpoint, level), node2, endpoint);
    }
}
