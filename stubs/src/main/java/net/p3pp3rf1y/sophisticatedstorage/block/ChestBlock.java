// Stand-in for Sophisticated Storage's net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock: before a player breaks
// a half of a packed double chest, playerWillDestroy moves the other half's items into it; it drops itself with
// its item count as the "sophisticatedstorage:contents" component.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlock extends Block {
    public static final ResourceLocation CONTENTS = ResourceLocation.parse("sophisticatedstorage:contents");
    private final Item item;

    public ChestBlock(Properties properties, Item item) {
        super(properties);
        this.item = item;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest && chest.packedWith != null
                && level.getBlockEntity(chest.packedWith) instanceof ChestBlockEntity other) {
            chest.items += other.items;
            other.items = 0;
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, BlockEntity blockEntity) {
        int items = blockEntity instanceof ChestBlockEntity chest ? chest.items : 0;
        return List.of(new ItemStack(item, 1,
                DataComponentPatch.builder().set(CONTENTS, String.valueOf(items)).build()));
    }
}
