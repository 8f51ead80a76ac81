// Stand-in for Create's com.simibubi.create.content.trains.station.GlobalStation: a station's id, name and place.
package com.simibubi.create.content.trains.station;

import com.simibubi.create.content.trains.graph.TrackNodeLocation;

import java.util.UUID;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class GlobalStation {
    public String name;
    public Couple<TrackNodeLocation> edgeLocation;
    private final UUID id;
    private BlockPos blockEntityPos;
    private ResourceKey<Level> blockEntityDimension;

    public GlobalStation(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public BlockPos getBlockEntityPos() {
        return blockEntityPos;
    }

    public ResourceKey<Level> getBlockEntityDimension() {
        return blockEntityDimension;
    }

    public void setBlockEntity(BlockPos pos, ResourceKey<Level> dimension) {
        this.blockEntityPos = pos;
        this.blockEntityDimension = dimension;
    }
}
