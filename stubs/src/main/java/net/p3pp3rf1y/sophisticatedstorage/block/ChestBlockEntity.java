// Stand-in for Sophisticated Storage's net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity: a chest half's
// item count; a packed double chest goes with either half (the other half is removed with this one).
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
    public int items;
    /** The other half of a packed double chest, else null. */
    public BlockPos packedWith;

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        BlockPos other = packedWith;
        packedWith = null;
        if (other != null && level != null) {
            level.removeBlock(other, false);
        }
    }
}
