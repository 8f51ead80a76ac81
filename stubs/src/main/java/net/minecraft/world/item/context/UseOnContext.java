// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext: an item used on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final BlockPos clickedPos;
    private final Direction clickedFace;

    /**
     * Minecraft's constructors take a block hit result for the position and face; here both are
     * passed in directly.
     */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockPos clickedPos,
                        Direction clickedFace) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemStack = itemStack;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public ItemStack getItemInHand() {
        return itemStack;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }
}
