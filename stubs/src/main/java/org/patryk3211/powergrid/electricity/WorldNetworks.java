// Stand-in for Power Grid's org.patryk3211.powergrid.electricity.WorldNetworks: prepareForTransmissionLine (the
// powergrid_wire_node mixin's target) hands a split line's node voltages over to its endpoints' current nodes.
package org.patryk3211.powergrid.electricity;

import net.minecraft.world.level.Level;
import org.patryk3211.powergrid.electricity.sim.node.OwnedFloatingNode;
import org.patryk3211.powergrid.electricity.sim.special.TransmissionLine;
import org.patryk3211.powergrid.electricity.wire.IWireEndpoint;

public class WorldNetworks {
    /** The line between the endpoints' current nodes, each taking over the voltage of the line's previous node. */
    public TransmissionLine prepareForTransmissionLine(Level level, IWireEndpoint endpoint1, OwnedFloatingNode node1,
                                                       IWireEndpoint endpoint2, OwnedFloatingNode node2) {
        OwnedFloatingNode end1 = endpoint1.getNode(level);
        OwnedFloatingNode end2 = endpoint2.getNode(level);
        end1.setVoltage(node1.getVoltage());
        end2.setVoltage(node2.getVoltage());
        return new TransmissionLine(endpoint1, end1, endpoint2, end2);
    }
}
