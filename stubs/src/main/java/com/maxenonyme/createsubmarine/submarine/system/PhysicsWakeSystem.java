// Stand-in for Deep Seas' com.maxenonyme.createsubmarine.submarine.system.PhysicsWakeSystem: every 100th server tick
// wakes the physics body of each sub-level of the level's container through Sable's pipeline.
package com.maxenonyme.createsubmarine.submarine.system;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.PhysicsPipelineBody;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

public final class PhysicsWakeSystem {
    private static int ticks;

    private PhysicsWakeSystem() {
    }

    public static void onServerTick(SubLevelContainer container, PhysicsPipeline pipeline) {
        if (++ticks % 100 != 0) {
            return;
        }
        for (SubLevel subLevel : container.getAllSubLevels()) {
            if (subLevel instanceof PhysicsPipelineBody body) {
                pipeline.wakeUp(body);
            }
        }
    }
}
