// Stand-in for Sable's dev.ryanhcode.sable.sublevel.ServerSubLevel: only what tensa_aeronautics uses.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.physics.PhysicsPipelineBody;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

public class ServerSubLevel extends SubLevel implements PhysicsPipelineBody {
    private boolean awake;

    public ServerSubLevel(LevelPlot plot) {
        super(plot);
    }

    /** Its physics body wakes (as Sable's pipeline does it); a removed sub-level's body is gone. */
    public void wakeBody() {
        if (isRemoved()) {
            throw new IllegalStateException("Body has been removed");
        }
        awake = true;
    }

    public boolean isAwake() {
        return awake;
    }
}
