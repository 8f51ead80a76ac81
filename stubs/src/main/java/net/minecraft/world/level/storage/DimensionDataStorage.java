// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: a level's saved data by name,
// kept in memory (the host may put loaded data with set).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    /** The data stored under {@code name}, or null when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        return (T) cache.get(name);
    }

    /** The data stored under {@code name}, made with the factory's constructor (and stored) when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // Never reads a saved file or calls the factory's deserializer, whereas Minecraft tries
        // loading from disk first.
        return (T) cache.computeIfAbsent(name, key -> factory.constructor().get());
    }

    public synchronized void set(String name, SavedData data) {
        cache.put(name, data);
    }
}
