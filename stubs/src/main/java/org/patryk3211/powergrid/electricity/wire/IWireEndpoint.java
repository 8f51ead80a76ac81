// Stand-in for Power Grid's org.patryk3211.powergrid.electricity.wire.IWireEndpoint: only getNode.
package org.patryk3211.powergrid.electricity.wire;

import net.minecraft.world.level.Level;
import org.patryk3211.powergrid.electricity.sim.node.OwnedFloatingNode;

public interface IWireEndpoint {
    OwnedFloatingNode getNode(Level level);
}
