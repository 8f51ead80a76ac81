/*
 * Replaces the cable manager's per-network route call inside tick. Endpoint storages found at the
 * same block position are merged into one Endpoint, and the Endpoint objects are passed to
 * CableEnergyRouting.distribute in first-seen order. Each Endpoint gives the router one object to
 * extract from and insert into at that position.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.propulsion_cable_routing;

import dev.propulsionteam.propulsionsimulated.PropulsionConfig;
import dev.propulsionteam.propulsionsimulated.content.cable.CableNetworkManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Redirect;

import uk.garsabex.tensa.aeronautics.fixes.CableEnergyRouting;

@Mixin(value = CableNetworkManager.class, remap = false)
public abstract class CableNetworkManagerMixin {

    // Groups the network's energy endpoints by position and shares a budget scaled by the cable count.
    @Redirect(method = "tick",
            at = @At(value = "INVOKE", target = "Ldev/propulsionteam/propulsionsimulated/content/cable/CableNetworkManager;route(Lnet/minecraft/world/level/Level;Ldev/propulsionteam/propulsionsimulated/content/cable/CableNetworkManager$Network;)V"),
            require = 1)
    private static void tensa$route(Level level, @Coerce Object network) {
        // @Coerce lets the parameter be typed Object, and the cast works because the accessor
        // mixin adds CableNetworkAccessor to the network class.
        CableNetworkAccessor net = (CableNetworkAccessor) network;
        List<Object> locations = net.tensa$endpoints();
        // With a null or empty endpoint list, nothing is routed and distribute is never called.
        if (locations == null || locations.isEmpty()) {
            return;
        }

        // LinkedHashMap keeps positions in the order they first appear, so several faces at one
        // block collapse into a single entry. Faces without an energy capability are dropped.
        Map<BlockPos, Endpoint> byPos = new LinkedHashMap<>();
        for (Object location : locations) {
            CableEndpointAccessor endpoint = (CableEndpointAccessor) location;
            IEnergyStorage storage = level.getCapability(Capabilities.EnergyStorage.BLOCK, endpoint.tensa$pos(), endpoint.tensa$face());
            if (storage != null) {
                byPos.computeIfAbsent(endpoint.tensa$pos(), Endpoint::new).add(storage);
            }
        }

        // For example, a transfer of 1000 with 12 nodes gives a budget of 12000, and a negative
        // config value counts as 0. The multiply is done in long so it cannot overflow int.
        long budget = (long) Math.max(0, PropulsionConfig.CABLE_ENERGY_TRANSFER.get()) * net.tensa$nodes().size();
        // Clamping to Integer.MAX_VALUE before the cast keeps a large budget from wrapping to a
        // negative int.
        CableEnergyRouting.distribute(new ArrayList<>(byPos.values()), (int) Math.min(Integer.MAX_VALUE, budget));
    }

    private static final class Endpoint implements CableEnergyRouting.Endpoint {
        private final BlockPos pos;
        private IEnergyStorage source;
        private IEnergyStorage sink;

        private Endpoint(BlockPos pos) {
            this.pos = pos;
        }

        /**
         * The first storage able to extract becomes the source and the first able to receive
         * becomes the sink. Later storages are ignored, and one storage may fill both roles.
         */
        private void add(IEnergyStorage storage) {
            if (source == null && storage.canExtract()) {
                source = storage;
            }
            if (sink == null && storage.canReceive()) {
                sink = storage;
            }
        }

        @Override
        public Object identity() {
            return pos;
        }

        @Override
        public int receive(int amount, boolean simulate) {
            // A missing sink accepts 0, and likewise a missing source yields 0, so the router
            // needs no null checks.
            return sink == null ? 0 : sink.receiveEnergy(amount, simulate);
        }

        @Override
        public int extract(int amount, boolean simulate) {
            return source == null ? 0 : source.extractEnergy(amount, simulate);
        }

        @Override
        public boolean canExtract() {
            return source != null;
        }

        @Override
        public boolean canReceive() {
            return sink != null;
        }
    }
}
