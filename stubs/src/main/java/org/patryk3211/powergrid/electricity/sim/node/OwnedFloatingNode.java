// Stand-in for Power Grid's org.patryk3211.powergrid.electricity.sim.node.OwnedFloatingNode: a node's voltage.
package org.patryk3211.powergrid.electricity.sim.node;

public class OwnedFloatingNode {
    private double voltage;

    public OwnedFloatingNode() {
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }
}
