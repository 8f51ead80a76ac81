// Stand-in for EMI's dev.emi.emi.runtime.EmiReloadManager: a reload builds a fresh stack index (one stack per
// registered item, or what the host supplies), runs every registered plugin over it and publishes the result.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRegistryImpl;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class EmiReloadManager {
    /** The plugins a reload runs, in order; the host fills it (see {@link #addEntrypoint}). */
    public static final List<EmiPlugin> PLUGINS = new ArrayList<>();
    private static Supplier<List<EmiStack>> baseIndex = EmiReloadManager::itemIndex;
    private static volatile List<EmiStack> index = List.of();
    private static int reloads;

    private EmiReloadManager() {
    }

    private static List<EmiStack> itemIndex() {
        List<EmiStack> stacks = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            ItemStack stack = new ItemStack(item);
            if (!stack.isEmpty()) stacks.add(EmiStack.of(stack));
        }
        return stacks;
    }

    /** Registers a class the way EMI finds plugins: it must carry @EmiEntrypoint and implement EmiPlugin. */
    public static void addEntrypoint(Class<?> type) throws ReflectiveOperationException {
        if (!type.isAnnotationPresent(EmiEntrypoint.class) || !EmiPlugin.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " is not an @EmiEntrypoint EmiPlugin");
        }
        PLUGINS.add((EmiPlugin) type.getDeclaredConstructor().newInstance());
    }

    /** Replaces the index a reload starts from (default: one stack per item in BuiltInRegistries.ITEM, air left out). */
    public static void setBaseIndex(Supplier<List<EmiStack>> supplier) {
        baseIndex = supplier;
    }

    public static void reload() {
        // The whole reload runs on the calling thread, unlike EMI, which reloads on a separate
        // worker thread.
        EmiRegistryImpl registry = new EmiRegistryImpl(baseIndex.get());
        for (EmiPlugin plugin : PLUGINS) {
            plugin.register(registry);
        }
        index = List.copyOf(registry.getStacks());
        reloads++;
    }

    /** The index as the last reload left it. */
    public static List<EmiStack> getIndex() {
        return index;
    }

    public static int getReloadCount() {
        return reloads;
    }
}
