// Stand-in for Create's com.simibubi.create.content.equipment.wrench.WrenchItem: used on a block that is not
// wrenchable itself, it picks the block up (drops what breaking it drops, then removes it); onItemUseOnOther is
// the wrench_storage_pickup mixin's target.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class WrenchItem extends Item {
    public WrenchItem(Item.Properties properties) {
        super(properties);
    }

    public InteractionResult onItemUseOnOther(UseOnContext context) {
        Player player = context.getPlayer();
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        if (player == null || state.isAir()) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel serverLevel) {
            Block.getDrops(state, serverLevel, pos, level.getBlockEntity(pos))
                    .forEach(stack -> Block.popResource(level, pos, stack));
            level.removeBlock(pos, false);
        }
        return InteractionResult.SUCCESS;
    }
}
