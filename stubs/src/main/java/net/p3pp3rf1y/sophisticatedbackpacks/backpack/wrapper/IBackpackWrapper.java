// Stand-in for Sophisticated Backpacks' IBackpackWrapper: the backpack stack a wrapper works on.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.minecraft.world.item.ItemStack;

public interface IBackpackWrapper {
    ItemStack getBackpack();
}
