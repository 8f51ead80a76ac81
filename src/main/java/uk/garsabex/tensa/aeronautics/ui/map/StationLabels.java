/*
 * Station labels show only at map scale 2.0 or more.
 */
package uk.garsabex.tensa.aeronautics.ui.map;

public final class StationLabels {

	public static final double LABEL_SCALE = 2.0;

	private StationLabels() {
	}

	public static boolean showLabels(double mapScale) {
		return mapScale >= LABEL_SCALE;
	}
}
