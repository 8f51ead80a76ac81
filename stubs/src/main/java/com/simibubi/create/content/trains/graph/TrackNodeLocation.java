// Stand-in for Create's com.simibubi.create.content.trains.graph.TrackNodeLocation: a track node's place.
package com.simibubi.create.content.trains.graph;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TrackNodeLocation {
    public ResourceKey<Level> dimension;
    private final Vec3 location;

    public TrackNodeLocation(Vec3 location, ResourceKey<Level> dimension) {
        this.location = location;
        this.dimension = dimension;
    }

    public Vec3 getLocation() {
        // Given back exactly as passed in, unlike Create, which rounds it to half-block steps.
        return location;
    }
}
