// Stand-in for NeoForge's net.neoforged.neoforge.server.permission.events.PermissionGatherEvent: mods list
// their permission nodes (Nodes) so the permission handler knows them.
package net.neoforged.neoforge.server.permission.events;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public abstract class PermissionGatherEvent extends Event {
    public static class Nodes extends PermissionGatherEvent {
        private final Set<PermissionNode<?>> nodes = new LinkedHashSet<>();

        public Nodes() {
        }

        public void addNodes(PermissionNode<?>... toAdd) {
            for (PermissionNode<?> node : toAdd) {
                if (!nodes.add(node)) throw new IllegalArgumentException("Tried to register duplicate node: " + node);
            }
        }

        public Collection<PermissionNode<?>> getNodes() {
            return Collections.unmodifiableSet(nodes);
        }
    }
}
