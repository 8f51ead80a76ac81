// Stand-in for Sable's dev.ryanhcode.sable.sublevel.plot.heat.SubLevelHeatMapManager: split assembles the cut-off
// pieces one by one, each taking its mass from the parent; a parent left without mass is removed.
package dev.ryanhcode.sable.sublevel.plot.heat;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

public class SubLevelHeatMapManager {
    private final ServerSubLevel subLevel;
    private double mass;

    public SubLevelHeatMapManager(ServerSubLevel subLevel, double mass) {
        this.subLevel = subLevel;
        this.mass = mass;
    }

    /** Each piece given by its mass. */
    public void split(double... pieces) {
        for (double piece : pieces) {
            assembleBlocks(piece);
        }
    }

    private void assembleBlocks(double pieceMass) {
        if (subLevel.isRemoved()) {
            throw new IllegalStateException("Sub-level assembly attempted inside plot of already removed sub-level");
        }
        mass -= pieceMass;
        if (mass <= 0) {
            subLevel.markRemoved();
        }
    }
}
