package uk.garsabex.tensa.aeronautics.gameplay.colony;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuilding;

/**
 * Binary encoding of the colony-building list, written to plain {@link DataOutput} and read from
 * plain {@link DataInput}, so it needs no running game or Minecraft classes.
 */
public final class ColonyBuildingCodec {

    /** Defensive cap on the decoded count: a corrupt frame must not make us allocate a huge list. */
    static final int MAX_BUILDINGS = 16_384;

    private ColonyBuildingCodec() {
    }

    /**
     * Field order here is the wire format and must match read exactly. The level goes out as one
     * byte, so it reads back unchanged only if it is already in 0..255, which
     * ColonyBuildingsServer.prepare ensures.
     */
    public static void write(DataOutput out, List<ColonyBuilding> buildings) throws IOException {
        out.writeInt(buildings.size());
        for (ColonyBuilding building : buildings) {
            out.writeInt(building.x());
            out.writeInt(building.y());
            out.writeInt(building.z());
            out.writeInt(building.colonyId());
            out.writeUTF(building.colony());
            out.writeUTF(building.type());
            out.writeUTF(building.customName());
            out.writeByte(building.level());
        }
    }

    public static List<ColonyBuilding> read(DataInput in) throws IOException {
        int count = in.readInt();
        if (count < 0 || count > MAX_BUILDINGS) {
            throw new IOException("colony building count " + count + " out of range");
        }
        // The range check above caps this presize at 16,384 slots. The server sends at most 8,000.
        List<ColonyBuilding> buildings = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so these reads happen in the same order as
            // the writes.
            buildings.add(new ColonyBuilding(
                    in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    in.readUTF(), in.readUTF(), in.readUTF(), in.readUnsignedByte()));
        }
        return buildings;
    }
}
