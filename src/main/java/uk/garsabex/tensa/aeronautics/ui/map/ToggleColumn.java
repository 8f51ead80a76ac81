package uk.garsabex.tensa.aeronautics.ui.map;

public final class ToggleColumn {
	public static final int X = 3;
	public static final int FIRST_Y = 47;
	public static final int PITCH = 17;
	public static final int WIDTH = 33;
	public static final int HEIGHT = 14;

	private ToggleColumn() {
	}

	public static int slotY(int index) {
		return FIRST_Y + PITCH * index;
	}

	// Returns the toggle under the mouse, or -1 when outside the column or in the gap between toggles.
	public static int hoveredSlot(int mouseX, int mouseY, int count) {
		if (mouseX < X || mouseX >= X + WIDTH || mouseY < FIRST_Y)
			return -1;
		// With PITCH 17 and HEIGHT 14, y 66 gives slot 1 (2 px into it), while y 78 falls in the 3
		// px gap and gives -1.
		int index = (mouseY - FIRST_Y) / PITCH;
		return index < count && mouseY - slotY(index) < HEIGHT ? index : -1;
	}
}
