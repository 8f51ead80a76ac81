/*
 * Turns a set of packed chunk coordinates into border segments for drawing. Each chunk side with
 * no neighbour in the set is recorded on its grid line, and consecutive sides along one line are
 * merged into a single segment, which is then scaled by 16 to block coordinates.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ChunkOutlines {
	private ChunkOutlines() {
	}

	// Collects the outer border of the chunk set as merged block-coordinate line segments {x1, z1, x2, z2}.
	public static List<int[]> edges(Set<Long> chunks) {
		Map<Integer, TreeSet<Integer>> horizontal = new TreeMap<>();
		Map<Integer, TreeSet<Integer>> vertical = new TreeMap<>();

		// A side shared with another chunk in the set is skipped, while a side facing a hole is
		// kept.
		for (long c : chunks) {
			int x = ForcedChunk.x(c);
			int z = ForcedChunk.z(c);
			if (!chunks.contains(ForcedChunk.pack(x, z - 1)))
				horizontal.computeIfAbsent(z, k -> new TreeSet<>()).add(x);
			if (!chunks.contains(ForcedChunk.pack(x, z + 1)))
				horizontal.computeIfAbsent(z + 1, k -> new TreeSet<>()).add(x);
			if (!chunks.contains(ForcedChunk.pack(x - 1, z)))
				vertical.computeIfAbsent(x, k -> new TreeSet<>()).add(z);
			if (!chunks.contains(ForcedChunk.pack(x + 1, z)))
				vertical.computeIfAbsent(x + 1, k -> new TreeSet<>()).add(z);
		}

		List<int[]> edges = new ArrayList<>();
		// A lone chunk (0, 0) gives {0,0,16,0} and {0,16,16,16} here, plus two vertical segments
		// below.
		horizontal.forEach((z, starts) -> runs(starts, (from, to) -> edges.add(
				new int[]{from * 16, z * 16, to * 16, z * 16})));
		vertical.forEach((x, starts) -> runs(starts, (from, to) -> edges.add(
				new int[]{x * 16, from * 16, x * 16, to * 16})));
		return edges;
	}

	// Reports each run of consecutive cells as [start, end) to the callback.
	private static void runs(TreeSet<Integer> cells, Run run) {
		Integer from = null;
		int previous = 0;
		// Cells {0, 1, 2, 5} report [0, 3) then [5, 6), and an empty set reports nothing.
		for (int cell : cells) {
			if (from == null) {
				from = cell;
			} else if (cell != previous + 1) {
				run.accept(from, previous + 1);
				from = cell;
			}
			previous = cell;
		}
		if (from != null)
			run.accept(from, previous + 1);
	}

	private interface Run {
		void accept(int start, int end);
	}
}
