// Stand-in for Sophisticated Backpacks' BackpackWrapper: holds the backpack stack; setBackpackStack is the call the
// backpack_fluid_restore mixin wraps.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.minecraft.world.item.ItemStack;

public class BackpackWrapper implements IBackpackWrapper {
    private ItemStack backpack;

    public BackpackWrapper(ItemStack backpack) {
        this.backpack = backpack;
    }

    public IBackpackWrapper setBackpackStack(ItemStack backpack) {
        this.backpack = backpack;
        return this;
    }

    @Override
    public ItemStack getBackpack() {
        return backpack;
    }
}
