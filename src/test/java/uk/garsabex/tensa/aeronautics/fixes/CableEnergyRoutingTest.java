/*
 * Tests CableEnergyRouting.distribute on small fake endpoints, plus one tick of a cable network
 * that reaches two batteries through NeoForge's energy capability. E keeps a stored amount and a
 * per-call rate and counts every call. src and sink build one-way endpoints that move up to 1000
 * per call. The tests pin down the budget cap, identity handling, not passing on energy received
 * in the same call, the three-pass limit, and skipping endpoints that can neither send nor
 * receive.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import dev.propulsionteam.propulsionsimulated.content.cable.CableNetworkManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class CableEnergyRoutingTest {
    /** A storage with a stored amount (capacity 1000) and a rate per call; counts the calls it gets. */
    static final class E implements CableEnergyRouting.Endpoint {
        /**
         * Two endpoints with equal identities are treated as one storage.
         */
        final Object id;
        final int rate;
        final boolean in, out;
        int stored, calls;

        E(Object id, int stored, int rate, boolean in, boolean out) {
            this.id = id;
            this.stored = stored;
            this.rate = rate;
            this.in = in;
            this.out = out;
        }

        public Object identity() {
            return id;
        }

        public int receive(int a, boolean sim) {
            calls++;
            // The result is capped by the amount asked, the rate and the free space below 1000.
            // For example, stored 990 with an ask of 50 gives 10. A simulated call returns the
            // same figure without storing.
            int r = Math.min(a, Math.min(rate, 1000 - stored));
            stored += sim ? 0 : r;
            return r;
        }

        public int extract(int a, boolean sim) {
            calls++;
            // The result is capped by the amount asked, the rate and what is stored; simulation
            // leaves stored untouched.
            int r = Math.min(a, Math.min(rate, stored));
            stored -= sim ? 0 : r;
            return r;
        }

        public boolean canExtract() {
            return out;
        }

        public boolean canReceive() {
            return in;
        }
    }

    static E src(Object id, int stored) {
        return new E(id, stored, 1000, false, true);
    }

    static E sink(Object id) {
        return new E(id, 0, 1000, true, false);
    }

    /** Propulsion ticks a cable network between two batteries: energy moves one way, and only once. */
    @Test
    void propulsionBatteriesOnOneNetworkTradeOneWayPerTick() {
        ServerLevel level = TestHost.HOST.server.overworld();
        BlockPos at = new BlockPos(0, 64, 0), bt = new BlockPos(2, 64, 0);
        // Both batteries can send and receive, and each starts at 200.
        Map<BlockPos, E> batteries = Map.of(at, new E("a", 200, 1000, true, true), bt, new E("b", 200, 1000, true, true));
        // The provider answers only for the two battery positions in this level and returns null
        // everywhere else.
        Capabilities.EnergyStorage.BLOCK.registerProvider((l, pos, face) -> l == level && batteries.containsKey(pos)
                ? storage(batteries.get(pos)) : null);
        // The network is one cable block between the batteries, with each endpoint facing the
        // cable.
        CableNetworkManager.addNetwork(level, new CableNetworkManager.Network(Set.of(new BlockPos(1, 64, 0)), List.of(
                new CableNetworkManager.EndpointLocation(at, Direction.EAST), new CableNetworkManager.EndpointLocation(bt, Direction.WEST))));
        CableNetworkManager.tick(level);
        // Traced: all 200 move from a to b in one tick, and none flows back, giving 0 and 400.
        assertEquals(List.of(0, 400), List.of(batteries.get(at).stored, batteries.get(bt).stored));
    }

    /**
     * This wraps E as an IEnergyStorage and passes the simulate flag through unchanged.
     */
    static IEnergyStorage storage(E e) {
        return new IEnergyStorage() {
            public int receiveEnergy(int amount, boolean simulate) {
                return e.receive(amount, simulate);
            }

            public int extractEnergy(int amount, boolean simulate) {
                return e.extract(amount, simulate);
            }

            public boolean canExtract() {
                return e.canExtract();
            }

            public boolean canReceive() {
                return e.canReceive();
            }
        };
    }

    @Test
    void movesEnergyFromSourceToSink() {
        E a = src("a", 100), b = sink("b");
        // The move is limited by the 100 stored in a, not by the 1000 budget.
        assertEquals(100, CableEnergyRouting.distribute(List.of(a, b), 1000));
        assertEquals(0, a.stored);
        assertEquals(100, b.stored);
    }

    @Test
    void totalNeverAboveBudget() {
        E a = src("a", 100), b = src("b", 100), c = sink("c"), d = sink("d");
        // The two sources hold 200 between them, but the budget of 150 caps the move. The sources
        // keep 50 together; how that is split is not checked.
        assertEquals(150, CableEnergyRouting.distribute(List.of(a, b, c, d), 150));
        assertEquals(150, c.stored + d.stored);
        assertEquals(50, a.stored + b.stored);
    }

    @Test
    void noEndpointFeedsOneWithItsIdentity() {
        E p1 = new E("p", 50, 1000, true, true), p2 = new E("p", 0, 1000, true, true), c = sink("c");
        // p1 and p2 share identity "p", so alone they count as one storage and nothing moves. With
        // c added, p1's 50 goes to c and none to p2.
        assertEquals(0, CableEnergyRouting.distribute(List.of(p1, p2), 1000));
        assertEquals(50, CableEnergyRouting.distribute(List.of(p1, p2, c), 1000));
        assertEquals(0, p2.stored);
        assertEquals(50, c.stored);
    }

    @Test
    void energyReceivedInThisCallIsNotPassedOn() {
        E a = new E("a", 200, 1000, true, true), b = new E("b", 200, 1000, true, true);
        // Traced: a sends its 200 to b. b's 400, including what it just received, is not sent
        // back, so the total is 200 rather than 400.
        assertEquals(200, CableEnergyRouting.distribute(List.of(a, b), 1000));
        assertEquals(0, a.stored);
        assertEquals(400, b.stored);
    }

    @Test
    void atMostThreePasses() {
        E a = src("a", 100), b = new E("b", 0, 1, true, false);
        // b accepts 1 per call, so three passes move 3 even though a has 100 and the budget is
        // 1000.
        assertEquals(3, CableEnergyRouting.distribute(List.of(a, b), 1000));
        assertEquals(3, b.stored);
    }

    @Test
    void tooFewEndpointsOrNoBudgetMoveNothingAndIdleOnesAreSkipped() {
        E a = src("a", 100), idle = new E("i", 0, 1000, false, false), c = sink("c");
        // A single endpoint, a zero budget, or a source with only an idle partner each move
        // nothing.
        assertEquals(0, CableEnergyRouting.distribute(List.of(a), 1000));
        assertEquals(0, CableEnergyRouting.distribute(List.of(a, c), 0));
        assertEquals(0, CableEnergyRouting.distribute(List.of(a, idle), 1000));
        assertEquals(100, CableEnergyRouting.distribute(List.of(a, idle, c), 1000));
        // The idle endpoint got no call even when energy moved past it.
        assertEquals(0, idle.calls);
        assertEquals(100, c.stored);
    }
}
