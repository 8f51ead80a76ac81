// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a dropped item stack in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25f, 0.25f);
        // The drop starts with zero motion, whereas Minecraft's constructor gives it a small
        // random push.
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }
}
