// Stand-in for Power Grid's org.patryk3211.powergrid.electricity.sim.special.TransmissionLine: a line between two
// endpoints' nodes; voltageFor (the powergrid_line_ends mixin's target) gives the other end's voltage.
package org.patryk3211.powergrid.electricity.sim.special;

import org.patryk3211.powergrid.electricity.sim.node.OwnedFloatingNode;
import org.patryk3211.powergrid.electricity.wire.IWireEndpoint;

public class TransmissionLine {
    private final IWireEndpoint endpoint1;
    private final IWireEndpoint endpoint2;
    private final OwnedFloatingNode node1;
    private final OwnedFloatingNode node2;

    public TransmissionLine(IWireEndpoint endpoint1, OwnedFloatingNode node1, IWireEndpoint endpoint2,
                            OwnedFloatingNode node2) {
        this.endpoint1 = endpoint1;
        this.node1 = node1;
        this.endpoint2 = endpoint2;
        this.node2 = node2;
    }

    public IWireEndpoint getEndpoint1() {
        return endpoint1;
    }

    public IWireEndpoint getEndpoint2() {
        return endpoint2;
    }

    public OwnedFloatingNode getNode1() {
        return node1;
    }

    public OwnedFloatingNode getNode2() {
        return node2;
    }

    /** The voltage the line shows at {@code node}: the other end's voltage. */
    public double voltageFor(OwnedFloatingNode node) {
        return node == node1 ? node2.getVoltage() : node1.getVoltage();
    }
}
