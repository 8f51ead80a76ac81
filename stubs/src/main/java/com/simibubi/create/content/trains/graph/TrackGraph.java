// Stand-in for Create's com.simibubi.create.content.trains.graph.TrackGraph: a track network with its edge points.
package com.simibubi.create.content.trains.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.createmod.catnip.theme.Color;

public class TrackGraph {
    public UUID id;
    public Color color;
    private final Map<EdgePointType<?>, List<Object>> points = new LinkedHashMap<>();

    public TrackGraph(UUID id) {
        this.id = id;
    }

    public <T> void addPoint(EdgePointType<T> type, T point) {
        points.computeIfAbsent(type, k -> new ArrayList<>()).add(point);
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> getPoints(EdgePointType<T> type) {
        return (Collection<T>) List.copyOf(points.getOrDefault(type, List.of()));
    }
}
