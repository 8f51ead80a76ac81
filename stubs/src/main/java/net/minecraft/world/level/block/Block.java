// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block type, identified by its key in
// BuiltInRegistries.BLOCK, with its default state and the drop helper.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultBlockState = new BlockState(this);
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    /** Called before a player breaks the block; returns the state being broken. */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Has no side effects here, while Minecraft's version also spawns the break particles and
        // angers nearby piglins.
        return state;
    }

    /** What breaking the block at {@code pos} drops (the stand-in asks the block instead of a loot table). */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
        return state.getBlock().getDrops(state, blockEntity);
    }

    /** The stand-in's loot: nothing unless a block overrides it. */
    protected List<ItemStack> getDrops(BlockState state, BlockEntity blockEntity) {
        return List.of();
    }

    /** Drops {@code stack} as an item entity at the centre of {@code pos} (server side, non-empty stacks only). */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty()) return;
        // Minecraft also checks the doTileDrops rule, offsets the spawn point randomly inside the
        // block and sets a pickup delay; this stub does none of these.
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
