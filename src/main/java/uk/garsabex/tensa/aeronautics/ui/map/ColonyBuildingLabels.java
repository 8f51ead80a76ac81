package uk.garsabex.tensa.aeronautics.ui.map;

import java.awt.Color;
import java.util.function.UnaryOperator;

public final class ColonyBuildingLabels {

	public static final double LABEL_SCALE = 2.0;

	private ColonyBuildingLabels() {
	}

	public static boolean showLabels(double mapScale) {
		return mapScale >= LABEL_SCALE;
	}

	public static String text(ColonyBuilding building, UnaryOperator<String> translate) {
		// customName must be non-null; an empty one falls back to the translated type.
		String name = building.customName().isEmpty() ? translate.apply(building.type()) : building.customName();
		// A level of 0 or below is left out of the label.
		return building.level() > 0 ? name + " " + building.level() : name;
	}

	// Spreads colony ids over the hue circle by the golden ratio so neighbouring ids get distinct colours.
	public static int colour(int colonyId) {
		// Negative ids give a negative remainder, which is shifted into [0, 1).
		float hue = (colonyId * 0.618034f) % 1.0f;
		// The alpha byte is always set to fully opaque.
		return 0xFF000000 | (Color.HSBtoRGB(hue < 0 ? hue + 1.0f : hue, 0.55f, 1.0f) & 0x00FFFFFF);
	}
}
