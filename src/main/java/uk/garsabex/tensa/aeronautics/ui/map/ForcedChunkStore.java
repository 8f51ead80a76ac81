/*
 * Synchronized holder of the latest forced-chunk list per dimension: accept replaces a dimension's
 * list with an unmodifiable copy, select gives an empty list for unknown dimensions, and snapshot
 * copies the map.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ForcedChunkStore<K> {
	private final Map<K, List<ForcedChunk>> byDimension = new HashMap<>();

	public synchronized void accept(K dimension, List<ForcedChunk> chunks) {
		byDimension.put(dimension, List.copyOf(chunks));
	}

	public synchronized List<ForcedChunk> select(K dimension) {
		return byDimension.getOrDefault(dimension, List.of());
	}

	public synchronized Map<K, List<ForcedChunk>> snapshot() {
		return Map.copyOf(byDimension);
	}

	public synchronized void clear() {
		byDimension.clear();
	}
}
