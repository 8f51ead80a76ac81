// Stand-in for Sophisticated Backpacks' BackpackWrapper: works on the backpack stack it is given (setBackpackStack
// is the call the backpack_fluid_restore mixin wraps); its fluid storage is found by the stack's storage uuid.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class BackpackWrapper implements IBackpackWrapper {
    public static final ResourceLocation STORAGE_UUID = ResourceLocation.parse("sophisticatedcore:storage_uuid");
    private static final Map<String, FluidTank> TANKS = new ConcurrentHashMap<>();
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

    /** The tank of the storage named by the current stack's uuid (an emptied stack names none: NPE). */
    public IFluidHandler getFluidHandler() {
        return TANKS.computeIfAbsent(backpack.getComponentsPatch().get(STORAGE_UUID), id -> new FluidTank(4000));
    }
}
