/*
 * Tests behaviours around Sable sub-levels and the mods that touch them. These include saving and
 * splitting removed sub-levels, waking ships in the submarine physics system, and the boat water
 * probe. They also cover deferring block changes made during a physics step, moving players in
 * ship-death cases, and the exception filters used by the deployer and wake code. Shared helpers
 * build a container with a removed sub-level ahead of a live one, and a 3 by 3 ship for the probe.
 * Counters and the deferral queue are static, so tests read them against a snapshot or drain them
 * first.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.MOVE;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.REJECT;
import static uk.garsabex.tensa.aeronautics.fixes.ShipDeathMove.Verdict.SKIP;

import com.maxenonyme.createsubmarine.submarine.system.PhysicsWakeSystem;
import com.maxenonyme.highseas.sail.BoatClassifier;
import com.mojang.authlib.GameProfile;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.plot.heat.SubLevelHeatMapManager;
import dev.ryanhcode.sable.sublevel.storage.holding.SubLevelHoldingChunkMap;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.TestHost;
import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class SableFixesTest {
    /**
     * Exact message that DeployerPlotHolder.skips is expected to match; a later test shows that
     * another exception type carrying this same message is not skipped.
     */
    static final String NO_HOLDER = "Cannot change blocks in nonexistent plot holder";

    /** A container holding a removed sub-level and, after it, a live one (returned). */
    private static ServerSubLevel removedThenLive(ServerSubLevelContainer container) {
        ServerSubLevel removed = new ServerSubLevel(new LevelPlot());
        ServerSubLevel live = new ServerSubLevel(new LevelPlot());
        container.add(removed);
        container.add(live);
        // Marking removed after both are added leaves the removed entry ahead of the live one, so
        // code that iterates the container meets the removed sub-level first.
        removed.markRemoved();
        return live;
    }

    @Test
    void saveInTheTickOfARemovalPurgesItFirst() {
        ServerSubLevelContainer container = new ServerSubLevelContainer();
        ServerSubLevel live = removedThenLive(container);
        // saveAll runs while the removed sub-level is still present, and afterwards the container
        // holds only live, so the removed one is purged as part of saving.
        new SubLevelHoldingChunkMap(container).saveAll();
        assertEquals(List.of(live), container.getAllSubLevels());
    }

    @Test
    void splitStopsOncePieceLeavesTheParentWithoutMass() {
        ServerSubLevel parent = new ServerSubLevel(new LevelPlot());
        int stopped = SableSplitRemoved.stopped();
        // The expected outcome is that the parent ends up removed and SableSplitRemoved counts
        // exactly one stopped split; the counter is compared to its earlier value because other
        // tests may raise it.
        new SubLevelHeatMapManager(parent, 5).split(2, 3, 0);
        assertTrue(parent.isRemoved());
        assertEquals(stopped + 1, SableSplitRemoved.stopped());
    }

    @Test
    void deepSeasWakeSkipsRemovedSubLevelsAndWakesTheRest() {
        ServerSubLevelContainer container = new ServerSubLevelContainer();
        ServerSubLevel live = removedThenLive(container);
        // The pipeline's only override does nothing, so the outcome depends solely on how
        // onServerTick treats the container's sub-levels.
        PhysicsPipeline sable = new PhysicsPipeline() {
            @Override
            public void handleBlockChange(SectionPos s, LevelChunkSection c, int x, int y, int z, BlockState o, BlockState n) {
            }
        };
        // A hundred ticks give the wake system repeated passes that meet the removed sub-level
        // first; the live one must still end up awake.
        for (int tick = 0; tick < 100; tick++) {
            PhysicsWakeSystem.onServerTick(container, sable);
        }
        assertTrue(live.isAwake());
    }

    /**
     * A 3 by 3 hull in Sable's plot region, whose chunk is not loaded, over 3 by 3 water at y 62 near the
     * origin; posed, the pose moves the hull onto the water. Answers "in water, plot chunk loaded".
     */
    static String probeShip(boolean posed) {
        Level level = new Level(Level.OVERWORLD, false);
        ServerSubLevel ship = new ServerSubLevel(new LevelPlot());
        BlockPos plot = new BlockPos(20_000_000, 64, 20_000_000);
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                ship.getPlot().blocks.put(plot.offset(x, 0, z), Blocks.LIGHT.defaultBlockState());
                level.setBlock(new BlockPos(x, 62, z), Blocks.WATER.defaultBlockState(), 3);
            }
        }
        // Unloading the plot chunk lets the second half of the answer show whether the probe
        // caused it to be loaded.
        level.setChunkLoaded(new ChunkPos(plot), false);
        if (posed) {
            // The offset cancels the plot position in x and z, since 20_000_000 plus -20_000_000
            // is 0, and lowers y from 64 to 62, so the hull lands on the water near the origin.
            ship.setPose(new SubLevel.Pose(new Vec3(-20_000_000, -2, -20_000_000)));
        }
        return BoatClassifier.isInWater(level, ship) + ", " + level.isLoaded(plot);
    }

    @Test
    void deepSeasWaterProbeReadsOnlyLoadedChunks() throws Exception {
        // Posed, the hull sits on water and the answer starts with true; unposed, it stays at the
        // plot coordinates over no water. In both cases the plot chunk is still unloaded
        // afterwards.
        assertEquals("true, false", probeShip(true));
        assertEquals("false, false", probeShip(false));
        // Without the mixin (the class as JUnit loads it, outside the stand-in loader) the probe loads it.
        Class<?> plain = Class.forName(SableFixesTest.class.getName(), true, ClassLoader.getSystemClassLoader());
        var probe = plain.getDeclaredMethod("probeShip", boolean.class);
        probe.setAccessible(true);
        assertEquals("false, true", probe.invoke(null, false));
    }

    @Test
    void blockChangesDuringThePhysicsStepReachThePipelineInOrderAfterIt() {
        List<String> seen = new ArrayList<>();
        PhysicsPipeline pipeline = new PhysicsPipeline() {
            @Override
            public void handleBlockChange(SectionPos s, LevelChunkSection c, int x, int y, int z, BlockState o, BlockState n) {
                // Records x and whether IN_PHYSICS_STEP was set on delivery. The expected list has
                // no " in the step" suffix, so the two changes made inside step must be delivered
                // only after the step ends, and ahead of change 3.
                seen.add(x + (SubLevelPhysicsSystem.IN_PHYSICS_STEP ? " in the step" : ""));
            }
        };
        SubLevelPhysicsSystem system = new SubLevelPhysicsSystem(pipeline) {
            @Override
            protected void step() {
                handleBlockChange(null, null, 1, 0, 0, null, null);
                handleBlockChange(null, null, 2, 0, 0, null, null);
            }
        };
        // tickPipelinePhysics runs the overridden step, which reports x 1 and then x 2; the call
        // with x 3 comes after it, outside any step.
        system.tickPipelinePhysics();
        system.handleBlockChange(null, null, 3, 0, 0, null, null);
        assertEquals(List.of("1", "2", "3"), seen);
    }

    @Test
    void failingUpdateDoesNotStopTheRestAndNewOnesWaitForTheNextDrain() {
        // Draining first empties whatever earlier tests left in the static queue, so the counts
        // below start from zero.
        SableStepDeferral.drain();
        List<Integer> ran = new ArrayList<>();
        SableStepDeferral.defer(() -> {
            throw new IllegalStateException("boom");
        });
        SableStepDeferral.defer(() -> SableStepDeferral.defer(() -> ran.add(3)));
        SableStepDeferral.defer(() -> ran.add(2));
        // The first drain runs all three queued tasks and returns 3, even though the first one
        // throws. The second task only queues the task that adds 3, which must wait, so only 2 has
        // run.
        assertEquals(3, SableStepDeferral.drain());
        assertEquals(List.of(2), ran);
        // The second drain finds just the task queued during the first drain and runs it, so ran
        // becomes 2 then 3.
        assertEquals(1, SableStepDeferral.drain());
        assertEquals(List.of(2, 3), ran);
    }

    @Test
    void deadPlayersMoveSkipsTheCollisionPathAndALivingPlayersLongStepIsSentBack() {
        MinecraftServer server = TestHost.HOST.server;
        List<Double> moves = new ArrayList<>();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "ShipDeath")) {
            @Override
            public void move(MoverType type, Vec3 delta) {
                moves.add(delta.x);
                super.move(type, delta);
            }
        };
        // A living player's 2000-block step goes past the limit, so it is sent back: the player
        // stays at x 0 and move is never called, as the final moves list shows.
        player.connection.handleMovePlayer(new ServerboundMovePlayerPacket(2000, 0, 0, 0, 0, true, true, false));
        assertEquals(0, player.getX());
        // A 3-block step is within the limit and goes through move, which records 3.0.
        player.connection.handleMovePlayer(new ServerboundMovePlayerPacket(3, 0, 0, 0, 0, true, true, false));
        // With health at 0, the next packet is handled as a dead player's move: the position
        // becomes x 29_000_000 without calling move, so moves keeps its single 3.0.
        player.setHealth(0);
        player.connection.handleMovePlayer(new ServerboundMovePlayerPacket(29_000_000, 0, 0, 0, 0, true, true, false));
        assertEquals(List.of(3.0), moves);
        assertEquals(29_000_000, player.getX());
    }

    @Test
    void stepLimitIsTheStraightLengthUpToAndIncluding1000() {
        // The last three arguments give a straight-line length compared with 1000 inclusively.
        // 1000 along x is exactly 1000 and moves, while (1000, 1, 0) is just over and is rejected.
        // (400, -400, 400) has length sqrt(480000), about 692.8, and moves. A true first flag
        // skips regardless of distance.
        assertEquals(MOVE, ShipDeathMove.check(false, 1000, 0, 0));
        assertEquals(REJECT, ShipDeathMove.check(false, 1000, 1, 0));
        assertEquals(MOVE, ShipDeathMove.check(false, 400, -400, 400));
        assertEquals(SKIP, ShipDeathMove.check(true, 5000, 0, 0));
    }

    @Test
    void deployerSkipsOnlySablesNoHolderException() {
        // Only an UnsupportedOperationException carrying exactly NO_HOLDER is skipped; another
        // message, another type with the same message, and null are all refused.
        assertTrue(DeployerPlotHolder.skips(new UnsupportedOperationException(NO_HOLDER)));
        assertFalse(DeployerPlotHolder.skips(new UnsupportedOperationException("other")));
        assertFalse(DeployerPlotHolder.skips(new IllegalStateException(NO_HOLDER)));
        assertFalse(DeployerPlotHolder.skips(null));
    }

    @Test
    void deepSeasWakeRecognisesOnlyTheRemovedBody() {
        // The match is on the exact message, so a trailing exclamation mark is enough to fail it,
        // and null is not treated as a removed body.
        assertTrue(DeepSeasWake.isRemovedBody(new IllegalStateException("Body has been removed")));
        assertFalse(DeepSeasWake.isRemovedBody(new IllegalStateException("Body has been removed!")));
        assertFalse(DeepSeasWake.isRemovedBody(null));
    }
}
