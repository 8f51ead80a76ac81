/*
 * Replaces the level.registryAccess() call inside the circuit design table's read method with a
 * result chosen by PowerGridRegistries.forRead. forRead is given whether a level is present, the
 * registries provider passed to read, and the RegistryAccess type. It also gets two suppliers, one
 * running the original call on the level and one taking the running server's registries.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.powergrid_circuit_table;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import uk.garsabex.tensa.aeronautics.fixes.PowerGridRegistries;

@Mixin(targets = "org.patryk3211.powergrid.circuits.editor.CircuitDesignTableBlockEntity", remap = false)
public abstract class CircuitDesignTableBlockEntityMixin {

    @WrapOperation(
            method = "read",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;registryAccess()Lnet/minecraft/core/RegistryAccess;"),
            require = 1
    )
    private RegistryAccess tensa$registries(Level level, Operation<RegistryAccess> original,
            @Local(argsOnly = true) HolderLookup.Provider registries) {
        return PowerGridRegistries.forRead(level != null, registries, RegistryAccess.class,
                () -> original.call(level),
                () -> {
                    // getCurrentServer returns null when no server is running, so this supplier
                    // can itself yield null.
                    MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                    return server == null ? null : server.registryAccess();
                });
    }
}
