package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.MOVE;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.REJECT;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.SKIP;

import com.maxenonyme.createsubmarine.submarine.system.PhysicsWakeSystem;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.plot.heat.SubLevelHeatMapManager;
import dev.ryanhcode.sable.sublevel.storage.holding.SubLevelHoldingChunkMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class SableFixesTest {
    static final String NO_HOLDER = "Cannot change blocks in nonexistent plot holder";

    /** A container holding a removed sub-level and, after it, a live one (returned). */
    private static ServerSubLevel removedThenLive(ServerSubLevelContainer container) {
        ServerSubLevel removed = new ServerSubLevel(new LevelPlot());
        ServerSubLevel live = new ServerSubLevel(new LevelPlot());
        container.add(removed);
        container.add(live);
        removed.markRemoved();
        return live;
    }

    @Test
    void saveInTheTickOfARemovalPurgesItFirst() {
        ServerSubLevelContainer container = new ServerSubLevelContainer();
        ServerSubLevel live = removedThenLive(container);
        new SubLevelHoldingChunkMap(container).saveAll();
        assertEquals(List.of(live), container.getAllSubLevels());
    }

    @Test
    void splitStopsOncePieceLeavesTheParentWithoutMass() {
        ServerSubLevel parent = new ServerSubLevel(new LevelPlot());
        int stopped = SableSplitRemoved.stopped();
        new SubLevelHeatMapManager(parent, 5).split(2, 3, 0);
        assertTrue(parent.isRemoved());
        assertEquals(stopped + 1, SableSplitRemoved.stopped());
    }

    @Test
    void deepSeasWakeSkipsRemovedSubLevelsAndWakesTheRest() {
        ServerSubLevelContainer container = new ServerSubLevelContainer();
        ServerSubLevel live = removedThenLive(container);
        PhysicsPipeline sable = new PhysicsPipeline() {
            @Override
            public void handleBlockChange(SectionPos s, LevelChunkSection c, int x, int y, int z, BlockState o, BlockState n) {
            }
        };
        for (int tick = 0; tick < 100; tick++) {
            PhysicsWakeSystem.onServerTick(container, sable);
        }
        assertTrue(live.isAwake());
    }

    @Test
    void deferredUpdatesReplayInOrderOnDrain() {
        SableStepDeferral.drain();
        List<Integer> ran = new ArrayList<>();
        SableStepDeferral.defer(() -> ran.add(1));
        SableStepDeferral.defer(() -> ran.add(2));
        assertEquals(2, SableStepDeferral.pending());
        assertEquals(2, SableStepDeferral.drain());
        assertEquals(List.of(1, 2), ran);
        assertEquals(0, SableStepDeferral.drain());
    }

    @Test
    void failingUpdateDoesNotStopTheRestAndNewOnesWaitForTheNextDrain() {
        SableStepDeferral.drain();
        List<Integer> ran = new ArrayList<>();
        SableStepDeferral.defer(() -> {
            throw new IllegalStateException("boom");
        });
        SableStepDeferral.defer(() -> SableStepDeferral.defer(() -> ran.add(3)));
        SableStepDeferral.defer(() -> ran.add(2));
        assertEquals(3, SableStepDeferral.drain());
        assertEquals(List.of(2), ran);
        assertEquals(1, SableStepDeferral.drain());
        assertEquals(List.of(2, 3), ran);
    }

    @Test
    void deadPlayersSkipAndLongStepsAreRejected() {
        assertEquals(SKIP, ShipDeathMove.check(true, 1, 0, 0));
        assertEquals(MOVE, ShipDeathMove.check(false, 1, 0, 0));
        assertEquals(REJECT, ShipDeathMove.check(false, 0, -2000, 0));
    }

    @Test
    void stepLimitIsTheStraightLengthUpToAndIncluding1000() {
        assertEquals(MOVE, ShipDeathMove.check(false, 1000, 0, 0));
        assertEquals(REJECT, ShipDeathMove.check(false, 1000, 1, 0));
        assertEquals(MOVE, ShipDeathMove.check(false, 400, -400, 400));
        assertEquals(SKIP, ShipDeathMove.check(true, 5000, 0, 0));
    }

    @Test
    void deployerSkipsOnlySablesNoHolderException() {
        assertTrue(DeployerPlotHolder.skips(new UnsupportedOperationException(NO_HOLDER)));
        assertFalse(DeployerPlotHolder.skips(new UnsupportedOperationException("other")));
        assertFalse(DeployerPlotHolder.skips(new IllegalStateException(NO_HOLDER)));
        assertFalse(DeployerPlotHolder.skips(null));
    }

    @Test
    void deepSeasWakeRecognisesOnlyTheRemovedBody() {
        assertTrue(DeepSeasWake.isRemovedBody(new IllegalStateException("Body has been removed")));
        assertFalse(DeepSeasWake.isRemovedBody(new IllegalStateException("Body has been removed!")));
        assertFalse(DeepSeasWake.isRemovedBody(null));
    }
}
