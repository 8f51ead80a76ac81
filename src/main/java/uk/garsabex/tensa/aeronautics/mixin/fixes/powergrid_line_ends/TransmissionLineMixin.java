/*
 * Guards the transmission line's voltageFor against a line whose end nodes are incomplete. At each
 * call it asks PowerGridLineEnds.missingEnd about both nodes, and in that case it reports the line
 * with its endpoints and nodes. It then returns the requested node's own voltage, or 0 for a null
 * node, without running the original.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.powergrid_line_ends;

import org.patryk3211.powergrid.electricity.sim.node.OwnedFloatingNode;
import org.patryk3211.powergrid.electricity.sim.special.TransmissionLine;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.fixes.PowerGridLineEnds;

@Mixin(value = TransmissionLine.class, remap = false)
public abstract class TransmissionLineMixin {

    @Inject(method = "voltageFor", at = @At("HEAD"), cancellable = true, require = 1)
    private void tensa$missingEnd(OwnedFloatingNode node, CallbackInfoReturnable<Double> cir) {
        // The cast goes through Object because the mixin class is not declared as a
        // TransmissionLine; at runtime this is the target instance.
        TransmissionLine line = (TransmissionLine) (Object) this;
        if (PowerGridLineEnds.missingEnd(line.getNode1(), line.getNode2())) {
            PowerGridLineEnds.report(line, line.getEndpoint1(), line.getEndpoint2(),
                    line.getNode1(), line.getNode2());
            cir.setReturnValue(node == null ? 0d : node.getVoltage());
        }
    }
}
