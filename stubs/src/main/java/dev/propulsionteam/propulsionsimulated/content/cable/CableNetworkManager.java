// Stand-in for Create: Propulsion's CableNetworkManager: per-level cable networks (cable blocks and the endpoints
// they touch); tick routes each network (the propulsion_cable_routing mixin's target): every storage that can
// extract feeds every one that can receive, itself included, until the budget of transfer x cable count runs out.
package dev.propulsionteam.propulsionsimulated.content.cable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import dev.propulsionteam.propulsionsimulated.PropulsionConfig;

public class CableNetworkManager {
    private static final Map<Level, List<Network>> NETWORKS = Collections.synchronizedMap(new WeakHashMap<>());

    public static void addNetwork(Level level, Network network) {
        NETWORKS.computeIfAbsent(level, l -> new ArrayList<>()).add(network);
    }

    public static void tick(Level level) {
        for (Network network : List.copyOf(NETWORKS.getOrDefault(level, List.of()))) {
            route(level, network);
        }
    }

    private static void route(Level level, Network network) {
        int budget = PropulsionConfig.CABLE_ENERGY_TRANSFER.get() * network.nodes.size();
        for (EndpointLocation from : network.endpoints) {
            IEnergyStorage source = level.getCapability(Capabilities.EnergyStorage.BLOCK, from.pos(), from.face());
            for (EndpointLocation to : network.endpoints) {
                IEnergyStorage sink = level.getCapability(Capabilities.EnergyStorage.BLOCK, to.pos(), to.face());
                if (source != null && sink != null && source.canExtract() && sink.canReceive() && budget > 0) {
                    int offer = source.extractEnergy(sink.receiveEnergy(budget, true), false);
                    budget -= sink.receiveEnergy(offer, false);
                }
            }
        }
    }

    public static class Network {
        private final Set<BlockPos> nodes = new LinkedHashSet<>();
        private final List<EndpointLocation> endpoints = new ArrayList<>();

        public Network(Set<BlockPos> nodes, List<EndpointLocation> endpoints) {
            this.nodes.addAll(nodes);
            this.endpoints.addAll(endpoints);
        }
    }

    /** A block face next to the cable that may hold an energy storage. */
    public record EndpointLocation(BlockPos pos, Direction face) {
    }
}
