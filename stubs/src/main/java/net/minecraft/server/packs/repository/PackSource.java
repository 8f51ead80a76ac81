// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackSource: where a pack comes from.
package net.minecraft.server.packs.repository;

/**
 * Only BUILT_IN and WORLD exist, unlike Minecraft's PackSource interface.
 */
public final class PackSource {
    public static final PackSource BUILT_IN = new PackSource("built_in");
    public static final PackSource WORLD = new PackSource("world");

    private final String name;

    private PackSource(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
