// Stand-in for NeoForge's net.neoforged.neoforge.server.permission.PermissionAPI with its default handler:
// a registered node resolves through its default resolver.
package net.neoforged.neoforge.server.permission;

import java.util.Collection;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionDynamicContext;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public final class PermissionAPI {
    private static volatile Set<PermissionNode<?>> registeredNodes = Set.of();

    private PermissionAPI() {
    }

    /** Host, at server start: posts PermissionGatherEvent.Nodes on the game bus and keeps the nodes. */
    public static void initializePermissionAPI() {
        // Unlike NeoForge, no PermissionGatherEvent.Handler is posted first, so no other handler
        // can be chosen and getPermission always answers with the node's default resolver.
        PermissionGatherEvent.Nodes event = new PermissionGatherEvent.Nodes();
        NeoForge.EVENT_BUS.post(event);
        registeredNodes = Set.copyOf(event.getNodes());
    }

    public static Collection<PermissionNode<?>> getRegisteredNodes() {
        return registeredNodes;
    }

    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node, PermissionDynamicContext<?>... context) {
        if (!registeredNodes.contains(node)) {
            throw new IllegalStateException("Permission node " + node.getNodeName() + " was not registered in PermissionGatherEvent.Nodes");
        }
        return node.getDefaultResolver().resolve(player, player.getUUID(), context);
    }
}
