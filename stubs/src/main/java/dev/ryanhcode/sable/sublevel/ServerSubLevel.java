// Stand-in for Sable's dev.ryanhcode.sable.sublevel.ServerSubLevel: only what tensa_aeronautics uses.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

public class ServerSubLevel extends SubLevel {
    private final LevelPlot plot;

    public ServerSubLevel(LevelPlot plot) {
        this.plot = plot;
    }

    public LevelPlot getPlot() {
        return plot;
    }
}
