// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and its components.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private DataComponentPatch components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this(item, count, DataComponentPatch.EMPTY);
    }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch components) {
        this(item.value(), count, components);
    }

    public ItemStack(Item item, int count, DataComponentPatch components) {
        this.item = item == null ? Items.AIR : item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return getItem().builtInRegistryHolder();
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public DataComponentPatch getComponentsPatch() {
        return isEmpty() ? DataComponentPatch.EMPTY : components;
    }

    public void applyComponents(DataComponentPatch patch) {
        DataComponentPatch.Builder merged = DataComponentPatch.builder();
        components.entries().forEach(merged::set);
        patch.entries().forEach(merged::set);
        components = merged.build();
    }

    /** Whether the stack sets the component that {@code type} is registered as in BuiltInRegistries.DATA_COMPONENT_TYPE. */
    public boolean has(DataComponentType<?> type) {
        ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
        // Looks only at the stack's own patch, so a component the item has by default counts as
        // absent here, whereas Minecraft's has also sees the item's default components.
        return id != null && getComponentsPatch().get(id) != null;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(getItem(), count, getComponentsPatch());
        return copy;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.getComponentsPatch().equals(b.getComponentsPatch()));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (getComponentsPatch().isEmpty() ? "" : getComponentsPatch().toString());
    }
}
