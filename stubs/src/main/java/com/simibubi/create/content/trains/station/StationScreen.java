// Stand-in for Create's com.simibubi.create.content.trains.station.StationScreen (a mixin target; plain GUI class).
package com.simibubi.create.content.trains.station;

public class StationScreen {
    public StationScreen() {
    }

    protected boolean mapModsPresent() {
        return false;
    }
}
