// Stand-in for Sable's dev.ryanhcode.sable.api.physics.PhysicsPipeline: only what tensa_aeronautics uses.
package dev.ryanhcode.sable.api.physics;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;

public interface PhysicsPipeline {
    void wakeUp(PhysicsPipelineBody body);

    void handleBlockChange(SectionPos section, LevelChunkSection chunkSection, int x, int y, int z,
                           BlockState oldState, BlockState newState);
}
