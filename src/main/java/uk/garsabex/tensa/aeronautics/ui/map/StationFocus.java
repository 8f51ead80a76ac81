/*
 * Static synchronized holder of one highlighted station id; current returns it until HIGHLIGHT_MS
 * after set, then null.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

import java.util.UUID;

public final class StationFocus {

	public static final long HIGHLIGHT_MS = 8000;

	private static UUID station;
	private static long until;

	private StationFocus() {
	}

	public static synchronized void set(UUID id, long nowMillis) {
		station = id;
		until = nowMillis + HIGHLIGHT_MS;
	}

	public static synchronized UUID current(long nowMillis) {
		return nowMillis < until ? station : null;
	}
}
