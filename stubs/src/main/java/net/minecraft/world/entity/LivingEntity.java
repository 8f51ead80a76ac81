// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health and the items in both hands.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health = 20.0f;

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Stores any value, negative or above 20 included, whereas Minecraft clamps health to the
        // range from 0 to the maximum health.
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0f;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean isHolding(Item item) {
        return isHolding(stack -> stack.is(item));
    }

    public boolean isHolding(Predicate<ItemStack> test) {
        return test.test(getMainHandItem()) || test.test(getOffhandItem());
    }
}
