// Stand-in for Create's com.simibubi.create.content.trains.GlobalRailwayManager: the track networks by id.
package com.simibubi.create.content.trains;

import com.simibubi.create.content.trains.graph.TrackGraph;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalRailwayManager {
    public Map<UUID, TrackGraph> trackNetworks = new ConcurrentHashMap<>();
}
