/*
 * Cancels server-side right-clicks with the item registered as INFINITY_WAND, whether aimed at a
 * block or used in the air; client-side events pass through.
 */
package uk.garsabex.tensa.aeronautics.gameplay;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Denies server-side use of the Construction Wand's Infinity Wand.
 */
public final class InfinityWandBlock {

    private static final String INFINITY_WAND = "constructionwand:infinity_wand";

    private InfinityWandBlock() {}

    private static boolean isInfinityWand(ItemStack stack) {
        // Empty stacks are rejected first; the item is matched by its registry id string.
        return !stack.isEmpty()
                && INFINITY_WAND.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
    }

    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().isClientSide() && isInfinityWand(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    /** Use without a targeted block is denied too, with a FAIL result. */
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!event.getLevel().isClientSide() && isInfinityWand(event.getItemStack())) {
            // The FAIL result is what the cancelled use reports back.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }
}
