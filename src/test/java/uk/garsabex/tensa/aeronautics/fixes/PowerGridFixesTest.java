/*
 * Exercises PowerGrid's transmission-line wiring and circuit table loading under the WithMixins
 * loader. It covers splitting a line when one end has no node, the voltage a line reports for a
 * junction when its ends are missing, and reading a circuit table that has no level yet. The last
 * test pins the order in which PowerGridRegistries.forRead picks its registry source.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.patryk3211.powergrid.circuits.editor.CircuitDesignTableBlockEntity;
import org.patryk3211.powergrid.electricity.WorldNetworks;
import org.patryk3211.powergrid.electricity.sim.node.OwnedFloatingNode;
import org.patryk3211.powergrid.electricity.sim.special.TransmissionLine;

import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class PowerGridFixesTest {
    @Test
    void splitLineWhoseEndHasNoNodeKeepsTheLinesPreviousNode() {
        OwnedFloatingNode old1 = new OwnedFloatingNode(), old2 = new OwnedFloatingNode(), fresh = new OwnedFloatingNode();
        old1.setVoltage(230);
        // The first end's factory returns fresh while the second end's returns null. The line is
        // therefore expected to take fresh as node1, with old1's 230 volts copied onto it, and to
        // keep the previous node old2 as node2.
        TransmissionLine line = new WorldNetworks().prepareForTransmissionLine(null, l -> fresh, old1, l -> null, old2);
        assertSame(fresh, line.getNode1());
        assertEquals(230, fresh.getVoltage());
        assertSame(old2, line.getNode2());
    }

    @Test
    void lineMissingAnEndGivesTheJunctionItsOwnVoltage() {
        OwnedFloatingNode junction = new OwnedFloatingNode();
        junction.setVoltage(12);
        // Only the fourth argument, the junction, is set; the line with nulls for its other parts
        // is expected to answer the junction's own 12 volts.
        assertEquals(12, new TransmissionLine(null, null, null, junction).voltageFor(junction));
    }

    @Test
    void circuitTableReadBeforeItHasALevelUsesTheLoadersRegistries() {
        // With a null block state and no level, read has only the registries passed to it for
        // resolving "minecraft:light".
        CircuitDesignTableBlockEntity table = new CircuitDesignTableBlockEntity(BlockPos.ZERO, null);
        CompoundTag tag = new CompoundTag();
        ListTag circuit = new ListTag();
        circuit.add(StringTag.valueOf("minecraft:light"));
        tag.put("Circuit", circuit);
        table.read(tag, RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY), false);
        assertEquals(List.of(Items.LIGHT), table.getComponents());
    }

    @Test
    void registriesFromLevelThenGivenThenServerThenLevel() {
        Supplier<String> level = () -> "level", server = () -> "server";
        // A true first flag picks the level supplier outright. Otherwise a given value of the
        // wanted type wins, and a value of another type, here the Integer 7, falls through to the
        // server supplier. When the server supplier yields null, the level supplier is used last.
        assertEquals("level", PowerGridRegistries.forRead(true, "given", String.class, level, server));
        assertEquals("given", PowerGridRegistries.forRead(false, "given", String.class, level, server));
        assertEquals("server", PowerGridRegistries.forRead(false, 7, String.class, level, server));
        assertEquals("level", PowerGridRegistries.forRead(false, null, String.class, level, () -> null));
    }
}
