// Stand-in for Create's com.simibubi.create.content.trains.graph.EdgePointType: only STATION.
package com.simibubi.create.content.trains.graph;

import com.simibubi.create.content.trains.station.GlobalStation;

public final class EdgePointType<T> {
    public static final EdgePointType<GlobalStation> STATION = new EdgePointType<>("create:station");

    private final String id;

    private EdgePointType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
