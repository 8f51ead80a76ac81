/*
 * Checks the server-side preparation of colony buildings for the map and the binary codec that
 * carries them. prepare caps the list, shortens long strings, turns a null name into an empty one
 * and clamps the last field. The codec must read back exactly what it wrote and reject counts
 * outside 0..MAX_BUILDINGS.
 */
package uk.garsabex.tensa.aeronautics.gameplay.colony;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.List;

import org.junit.jupiter.api.Test;

import uk.garsabex.tensa.aeronautics.ui.map.ColonyBuilding;

class ColonyBuildingRulesTest {

    @Test
    void prepareCapsCutsAndClampsAndTheCodecCarriesIt() throws IOException {
        String long70 = "n".repeat(70);
        // The cap of 2 drops the third building. The 70-character strings are cut to 64. The null
        // name becomes "". The last field is clamped, with 300 becoming 255 and -1 becoming 0.
        // Coordinates pass through unchanged, even at 2,000,000.
        List<ColonyBuilding> sent = ColonyBuildingsServer.prepare(List.of(
                new ColonyBuilding(-1, -64, 2_000_000, 9, long70, "t", null, 300),
                new ColonyBuilding(1, 2, 3, 4, "c", long70, "Ünïcode", -1),
                new ColonyBuilding(0, 0, 0, 0, "dropped", "", "", 0)), 2);
        assertEquals(List.of(
                new ColonyBuilding(-1, -64, 2_000_000, 9, "n".repeat(64), "t", "", 255),
                new ColonyBuilding(1, 2, 3, 4, "c", "n".repeat(64), "Ünïcode", 0)), sent);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ColonyBuildingCodec.write(new DataOutputStream(bytes), sent);
        assertEquals(sent, ColonyBuildingCodec.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
    }

    @Test
    void codecRefusesCountsOutOfRange() {
        for (int count : new int[]{-1, ColonyBuildingCodec.MAX_BUILDINGS + 1}) {
            // Writes only the count as a big-endian int, as DataOutputStream does. Both -1 and one
            // above MAX_BUILDINGS must fail before any building is read.
            byte[] frame = {(byte) (count >>> 24), (byte) (count >>> 16), (byte) (count >>> 8), (byte) count};
            assertThrows(IOException.class, () -> ColonyBuildingCodec.read(new DataInputStream(new ByteArrayInputStream(frame))));
        }
    }
}
