// Stand-in for Sable's dev.ryanhcode.sable.sublevel.SubLevel (a ship): only what tensa_aeronautics uses.
package dev.ryanhcode.sable.sublevel;

public abstract class SubLevel {
    private volatile boolean removed;

    public boolean isRemoved() {
        return removed;
    }

    public void markRemoved() {
        this.removed = true;
    }
}
