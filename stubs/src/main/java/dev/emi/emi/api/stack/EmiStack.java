// Stand-in for EMI's dev.emi.emi.api.stack.EmiStack: an index entry holding an item stack (empty for non-items).
package dev.emi.emi.api.stack;

import net.minecraft.world.item.ItemStack;

public class EmiStack {
    private final ItemStack stack;

    protected EmiStack(ItemStack stack) {
        this.stack = stack;
    }

    public static EmiStack of(ItemStack stack) {
        // Wraps empty stacks too, unlike EMI, which gives EmiStack.EMPTY.
        return new EmiStack(stack);
    }

    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public String toString() {
        return "EmiStack[" + stack + "]";
    }
}
