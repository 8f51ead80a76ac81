// Stand-in for Sophisticated Backpacks' net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem (plain item).
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.world.item.Item;

public class BackpackItem extends Item {
    public BackpackItem(Item.Properties properties) {
        super(properties);
    }
}
