package uk.garsabex.tensa.aeronautics.ui;

import java.util.function.UnaryOperator;

/**
 * Pure planning for repeated presses of a perspective-cycle key.
 */
public final class PerspectiveSteps {
    private PerspectiveSteps() {}

    /**
     * Presses needed to advance {@code current} until it is {@code target}.
     * {@code -1} means the target is not reached on the supplied cycle within
     * {@code maxPresses}.
     */
    public static <T> int pressesTo(T current, T target, UnaryOperator<T> cycle, int maxPresses) {
        T view = current;
        // Checks up to maxPresses presses, and returns 0 when current is already the target.
        for (int presses = 0; presses <= maxPresses; presses++) {
            // Compares by identity, which suits enum values such as CameraType.
            if (view == target) {
                return presses;
            }
            view = cycle.apply(view);
        }
        return -1;
    }
}
