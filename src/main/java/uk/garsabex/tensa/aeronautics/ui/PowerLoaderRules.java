/*
 * Turns a chunk loader's per-mode settings into a plan of which modes load chunks, with the side
 * length of each loaded square, and which modes are off. Both lists keep the fixed order static,
 * station, train, contraption.
 */
package uk.garsabex.tensa.aeronautics.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Pure loading rules for Create: Power Loaders chunk loaders. */
public final class PowerLoaderRules {
    private PowerLoaderRules() {}

    public enum Mode {
        STATIC,
        STATION,
        TRAIN,
        CONTRAPTION;

        public String id() {
            // The lower-case name serves as a translation key suffix; for example, TRAIN gives
            // train.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public record Settings(
            boolean staticOn,
            boolean stationOn,
            int stationRange,
            boolean trainOn,
            int trainRange,
            boolean contraptionOn,
            int contraptionRange) {}

    public record Entry(Mode mode, int side) {}

    public record Plan(List<Entry> on, List<Mode> off) {
        public boolean disabled() {
            return on.isEmpty();
        }
    }

    public static Plan plan(Settings settings) {
        List<Entry> on = new ArrayList<>();
        List<Mode> off = new ArrayList<>();
        add(on, off, Mode.STATIC, settings.staticOn(), 0);
        // A range r covers a square of 2r - 1 chunks per side, so range 3 gives side 5, while
        // static mode carries side 0.
        add(on, off, Mode.STATION, settings.stationOn(), 2 * settings.stationRange() - 1);
        add(on, off, Mode.TRAIN, settings.trainOn(), 2 * settings.trainRange() - 1);
        add(on, off, Mode.CONTRAPTION, settings.contraptionOn(), 2 * settings.contraptionRange() - 1);
        return new Plan(List.copyOf(on), List.copyOf(off));
    }

    private static void add(List<Entry> on, List<Mode> off, Mode mode, boolean enabled, int side) {
        if (enabled) on.add(new Entry(mode, side));
        else off.add(mode);
    }
}
