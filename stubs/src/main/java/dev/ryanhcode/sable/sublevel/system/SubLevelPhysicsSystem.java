// Stand-in for Sable's dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem: the members the
// sable_step_block_changes mixin names (a step flag set and cleared around the step, block changes to the pipeline).
package dev.ryanhcode.sable.sublevel.system;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;

public class SubLevelPhysicsSystem {
    public static boolean IN_PHYSICS_STEP;

    private final PhysicsPipeline pipeline;

    public SubLevelPhysicsSystem(PhysicsPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void handleBlockChange(SectionPos section, LevelChunkSection chunkSection, int x, int y, int z,
                                  BlockState oldState, BlockState newState) {
        pipeline.handleBlockChange(section, chunkSection, x, y, z, oldState, newState);
    }

    public void tickPipelinePhysics() {
        IN_PHYSICS_STEP = true;
        step();
        IN_PHYSICS_STEP = false;
    }

    protected void step() {
    }
}
