// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: one state of a block (the stand-in
// blocks have a single, default state).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner) {
        super(owner);
    }

    @Override
    public String toString() {
        return "Block{" + getBlock() + "}";
    }
}
