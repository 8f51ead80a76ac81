package uk.garsabex.tensa.aeronautics.gameplay;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.item.ItemParser;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Makes light blocks broken by non-creative players drop a level-15 light item.
 */
public final class LightBlocks {

    /** Item string for a named level-15 light block. */
    public static final String LIGHT_15 = "minecraft:light[minecraft:block_state={level:\"15\"},"
            + "minecraft:custom_data={light_level:15b},"
            + "minecraft:custom_name='{\"color\":\"gold\",\"italic\":false,\"text\":\"Light Level 15\"}']";

    private LightBlocks() {}

    public static boolean isLight(BlockState state) {
        return state.is(Blocks.LIGHT);
    }

    public static ItemStack light15(HolderLookup.Provider registries) {
        try {
            // The item string is parsed on every call against the level's registries.
            ItemParser.ItemResult result = new ItemParser(registries).parse(new StringReader(LIGHT_15));
            return new ItemStack(result.item(), 1, result.components());
        } catch (CommandSyntaxException exc) {
            // The constant is fixed, so a parse failure means LIGHT_15 itself is malformed.
            throw new IllegalStateException("Light 15 stack does not parse", exc); // programming error, not data
        }
    }

    /**
     * Replaces a light block broken by a non-creative player with air and drops a level-15 light
     * item instead of the normal break.
     */
    public static void onBreak(BlockEvent.BreakEvent event) {
        // Creative players, a missing player or a non-server level get the normal break.
        if (isLight(event.getState()) && event.getLevel() instanceof ServerLevel level
                && event.getPlayer() != null && !event.getPlayer().isCreative()) {
            // Cancelling stops the normal break, so the block must be removed here or it stays in
            // place.
            level.setBlockAndUpdate(event.getPos(), Blocks.AIR.defaultBlockState());
            // The level-15 item replaces whatever the normal break would have given.
            Block.popResource(level, event.getPos(), light15(level.registryAccess()));
            event.setCanceled(true);
        }
    }
}
