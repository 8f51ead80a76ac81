// Stand-in for Sable's dev.ryanhcode.sable.api.physics.PhysicsPipeline: only what tensa_aeronautics uses.
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;

public interface PhysicsPipeline {
    /** Sable's wake: a sub-level's body is set awake; a removed one's throws "Body has been removed". */
    default void wakeUp(PhysicsPipelineBody body) {
        if (body instanceof ServerSubLevel subLevel) {
            subLevel.wakeBody();
        }
    }

    void handleBlockChange(SectionPos section, LevelChunkSection chunkSection, int x, int y, int z,
                           BlockState oldState, BlockState newState);
}
