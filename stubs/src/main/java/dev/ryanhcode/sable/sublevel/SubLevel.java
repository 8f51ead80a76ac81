// Stand-in for Sable's dev.ryanhcode.sable.sublevel.SubLevel (a ship): only what tensa_aeronautics and the Deep Seas stand-in use: its plot
// and its pose (where the plot's blocks stand in the world).
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.world.phys.Vec3;

public abstract class SubLevel {
    private final LevelPlot plot;
    private volatile Pose pose = new Pose(Vec3.ZERO);
    private volatile boolean removed;

    protected SubLevel() {
        this(new LevelPlot());
    }

    protected SubLevel(LevelPlot plot) {
        this.plot = plot;
    }

    public LevelPlot getPlot() {
        return plot;
    }

    /** The pose physics last gave the ship; one not yet set leaves the plot's points where they are. */
    public Pose logicalPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void markRemoved() {
        this.removed = true;
    }

    /** A pose: moves the points of the ship's plot by {@code offset} into the world. */
    public record Pose(Vec3 offset) {
        public Vec3 transformPosition(Vec3 plotPoint) {
            return plotPoint.add(offset);
        }
    }
}
