/*
 * Wraps the setBackpackStack call inside ScopedBackpackFluidHandler.onContainer so it goes through
 * BackpackFluidRestore.setUnlessGone. That method is given a test that the stack still holds a
 * BackpackItem, and a callback that makes the original call.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.backpack_fluid_restore;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import uk.garsabex.tensa.aeronautics.fixes.BackpackFluidRestore;

/**
 * The target class is named by string. remap = false keeps member names unmapped.
 */
@Mixin(targets = "net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.ScopedBackpackFluidHandler",
       remap = false)
public abstract class ScopedBackpackFluidHandlerMixin {

    /** Skip the write-back when the stack is no longer a backpack. */
    @WrapOperation(
        method = "onContainer",
        at = @At(value = "INVOKE",
            target = "Lnet/p3pp3rf1y/sophisticatedbackpacks/backpack/wrapper/BackpackWrapper;setBackpackStack(Lnet/minecraft/world/item/ItemStack;)Lnet/p3pp3rf1y/sophisticatedbackpacks/backpack/wrapper/IBackpackWrapper;"),
        require = 1)
    private IBackpackWrapper tensa$skipEmptiedStack(BackpackWrapper wrapper, ItemStack stack,
                                                     Operation<IBackpackWrapper> original) {
        // The callback calls original with the captured wrapper rather than its own w argument, so
        // the setter always acts on the wrapper the handler invoked. The explicit type arguments
        // pin the result to IBackpackWrapper.
        return BackpackFluidRestore.<IBackpackWrapper, ItemStack>setUnlessGone(wrapper, stack,
            s -> s.getItem() instanceof BackpackItem,
            (w, s) -> original.call(wrapper, s));
    }

}
