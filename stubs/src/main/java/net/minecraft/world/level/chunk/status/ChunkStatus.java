// Stand-in for Minecraft's net.minecraft.world.level.chunk.status.ChunkStatus: the generation steps in order;
// FULL is the last (index 11).
package net.minecraft.world.level.chunk.status;

import java.util.ArrayList;
import java.util.List;

public final class ChunkStatus {
    private static final List<ChunkStatus> ALL = new ArrayList<>();

    public static final ChunkStatus EMPTY = register("empty");
    public static final ChunkStatus STRUCTURE_STARTS = register("structure_starts");
    public static final ChunkStatus STRUCTURE_REFERENCES = register("structure_references");
    public static final ChunkStatus BIOMES = register("biomes");
    public static final ChunkStatus NOISE = register("noise");
    public static final ChunkStatus SURFACE = register("surface");
    public static final ChunkStatus CARVERS = register("carvers");
    public static final ChunkStatus FEATURES = register("features");
    public static final ChunkStatus INITIALIZE_LIGHT = register("initialize_light");
    public static final ChunkStatus LIGHT = register("light");
    public static final ChunkStatus SPAWN = register("spawn");
    public static final ChunkStatus FULL = register("full");

    private final String name;
    private final int index;

    private ChunkStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Statuses go only into this list, in declaration order, which sets each index; Minecraft also
     * registers them in BuiltInRegistries.CHUNK_STATUS.
     */
    private static ChunkStatus register(String name) {
        ChunkStatus status = new ChunkStatus(name, ALL.size());
        ALL.add(status);
        return status;
    }

    public static List<ChunkStatus> getStatusList() {
        return List.copyOf(ALL);
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isOrAfter(ChunkStatus other) {
        return index >= other.index;
    }

    @Override
    public String toString() {
        return name;
    }
}
