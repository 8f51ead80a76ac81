/*
 * Filters and sorts stations for a list view. apply keeps names containing the case-insensitive
 * query and, when a network is given, only that network's stations. distance measures to block
 * centres, while rowName and coords format rows.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class StationFilter {

	private StationFilter() {
	}

	// Stations in the given dimension come first, nearest first; the rest follow by name.
	public static List<StationEntry> apply(List<StationEntry> all, String query, UUID onlyNetwork,
	                                       String dimension, double px, double pz) {
		String needle = query == null ? "" : query.strip().toLowerCase(Locale.ROOT);
		// false sorts before true, so same-dimension entries lead; other dimensions all get
		// distance 0 and fall through to name order.
		Comparator<StationEntry> order = Comparator
				.comparing((StationEntry e) -> !e.dimension().equals(dimension))
				.thenComparingDouble(e -> e.dimension().equals(dimension) ? distanceSq(e, px, pz) : 0)
				.thenComparing(e -> e.name().toLowerCase(Locale.ROOT));
		return all.stream()
				.filter(e -> needle.isEmpty() || e.name().toLowerCase(Locale.ROOT).contains(needle))
				.filter(e -> onlyNetwork == null || onlyNetwork.equals(e.network()))
				.sorted(order)
				.toList();
	}

	public static double distance(StationEntry entry, double px, double pz) {
		return Math.sqrt(distanceSq(entry, px, pz));
	}

	private static double distanceSq(StationEntry entry, double px, double pz) {
		// Adding 0.5 measures to the block centre: a station at x 10 seen from 10.5 has dx 0.
		double dx = entry.x() + 0.5 - px;
		double dz = entry.z() + 0.5 - pz;
		return dx * dx + dz * dz;
	}

	public static String rowName(String name, int maxChars) {
		// Cut names end in an ellipsis and stay maxChars long: "Harbour" with 5 gives "Harb…".
		return name.length() <= maxChars ? name : name.substring(0, maxChars - 1) + "\u2026";
	}

	public static String coords(StationEntry entry) {
		return entry.x() + " " + entry.y() + " " + entry.z();
	}
}
