// Stand-in for NeoForge's net.neoforged.neoforge.server.permission.nodes.PermissionDynamicContext: extra
// context a permission query may carry (a named value).
package net.neoforged.neoforge.server.permission.nodes;

public record PermissionDynamicContext<T>(String name, T value) {
}
