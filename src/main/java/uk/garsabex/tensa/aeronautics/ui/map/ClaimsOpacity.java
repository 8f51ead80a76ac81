/*
 * Maps opacity percentages into 1 to 100 and back; the reverse rounds to a multiple of 5 (42 gives
 * 40) and caps at LayerSettings.MAX_OPACITY.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

public final class ClaimsOpacity {
	private static final int XAERO_MIN = 1;
	private static final int XAERO_MAX = 100;

	private ClaimsOpacity() {
	}

	public static int toXaero(int percent) {
		return Math.max(XAERO_MIN, Math.min(XAERO_MAX, percent));
	}

	public static int fromXaero(int value) {
		int step = Math.round(value / 5.0f) * 5;
		return Math.max(0, Math.min(LayerSettings.MAX_OPACITY, step));
	}
}
