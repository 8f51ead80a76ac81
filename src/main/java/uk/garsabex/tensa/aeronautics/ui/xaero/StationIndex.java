/*
 * Turns Create's client-side railway data into StationEntry records for the map UI. all walks
 * every track network, gives each network a 24-bit RGB colour, and converts every station point
 * through entry. forDimension filters that list by dimension id string. Nothing is cached, so each
 * call rebuilds the list from the current data.
 */
package uk.garsabex.tensa.aeronautics.ui.xaero;

import com.simibubi.create.CreateClient;
import com.simibubi.create.content.trains.graph.EdgePointType;
import com.simibubi.create.content.trains.graph.TrackGraph;
import com.simibubi.create.content.trains.graph.TrackNodeLocation;
import com.simibubi.create.content.trains.station.GlobalStation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import uk.garsabex.tensa.aeronautics.ui.map.StationEntry;

/** Builds station entries from Create's client-side track networks. */
public final class StationIndex {
    private StationIndex() {}

    public static List<StationEntry> all() {
        List<StationEntry> stations = new ArrayList<>();
        for (TrackGraph graph : CreateClient.RAILWAYS.trackNetworks.values()) {
            // A network without a colour becomes white; otherwise the alpha byte is masked off and
            // only the RGB part is kept.
            int colour = graph.color == null ? 0xFFFFFF : graph.color.getRGB() & 0xFFFFFF;
            for (GlobalStation station : graph.getPoints(EdgePointType.STATION)) {
                StationEntry entry = entry(station, graph, colour);
                if (entry != null) {
                    stations.add(entry);
                }
            }
        }
        return stations;
    }

    /** Stations in the given dimension. */
    public static List<StationEntry> forDimension(String dimension) {
        // The match is exact on the full id string, such as minecraft:overworld.
        return all().stream().filter(e -> e.dimension().equals(dimension)).toList();
    }

    private static StationEntry entry(GlobalStation station, TrackGraph graph, int colour) {
        BlockPos pos = station.getBlockEntityPos();
        ResourceKey<Level> dimension = station.getBlockEntityDimension();

        // Fall back to the edge location when the block-entity fields are absent.
        TrackNodeLocation node = station.edgeLocation == null ? null : station.edgeLocation.getFirst();
        if (pos == null && node != null) {
            // containing floors the node's position to the block that holds it.
            pos = BlockPos.containing(node.getLocation());
        }
        if (dimension == null && node != null) {
            dimension = node.dimension;
        }
        // A station still lacking a position or a dimension is left out of the list.
        if (pos == null || dimension == null) {
            return null;
        }

        // A null name is stored as empty, which the map and browser show as a dash.
        String name = station.name == null ? "" : station.name;
        return new StationEntry(station.getId(), name, pos.getX(), pos.getY(), pos.getZ(),
                dimension.location().toString(), graph.id, colour);
    }
}
