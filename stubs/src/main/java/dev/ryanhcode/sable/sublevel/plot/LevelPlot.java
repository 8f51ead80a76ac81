// Stand-in for Sable's dev.ryanhcode.sable.sublevel.plot.LevelPlot (a sub-level's plot of chunks).
package dev.ryanhcode.sable.sublevel.plot;

public class LevelPlot {
    public LevelPlot() {
    }
}
