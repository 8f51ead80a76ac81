package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.MOVE;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.REJECT;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.SKIP;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SableFixesTest {
    static final String NO_HOLDER = "Cannot change blocks in nonexistent plot holder";

    @Test
    void splitStopsOnceTheParentIsRemoved() {
        assertTrue(SableSplitRemoved.stopsSplit(true));
        assertFalse(SableSplitRemoved.stopsSplit(false));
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
