/*
 * Tests the fixes that link Create Colony placement handlers with Structurize's placement context,
 * and a MineColonies builder's progress handling. context() makes an IPlacementContext proxy that
 * answers only fancyPlacement. CreateColonyBridge.withContext holds a context for the length of a
 * call and restores the one before it afterwards, even when the call throws. The last test loads a
 * structure on a builder and moves its progress position inside and outside the blueprint.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import com.ldtteam.structurize.placement.AbstractBlueprintIterator;
import com.ldtteam.structurize.placement.IPlacementContext;
import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIStructureWithWorkOrder;
import com.serjog.createcolony.placementhandler.BeltPlacementHandler;
import com.serjog.createcolony.placementhandler.ChainConveyorPlacementHandler;
import com.serjog.createcolony.placementhandler.PlacementHandler;
import com.serjog.createcolony.placementhandler.SimplePlacementHandler;
import com.serjog.createcolony.placementhandler.TrackPlacementHandler;
import com.serjog.createcolony.placementhandler.TrainStationPlacementHandler;

import java.lang.reflect.Proxy;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class ColonyFixesTest {
    static IPlacementContext context(boolean fancy) {
        // Every method other than fancyPlacement returns null; a primitive-returning method would
        // then throw NullPointerException on unboxing.
        return (IPlacementContext) Proxy.newProxyInstance(IPlacementContext.class.getClassLoader(),
                new Class<?>[] {IPlacementContext.class}, (p, m, a) -> m.getName().equals("fancyPlacement") ? fancy : null);
    }

    @Test
    void createColonyHandlersServeStructurizesContextCalls() {
        Level level = new Level(Level.OVERWORLD, false);
        BlockState light = Blocks.LIGHT.defaultBlockState();
        List<IPlacementHandler> handlers = List.of(new BeltPlacementHandler(), new ChainConveyorPlacementHandler(),
                new PlacementHandler.DebugPlacementHandler(), new SimplePlacementHandler(), new TrackPlacementHandler(),
                new TrainStationPlacementHandler());
        for (int i = 0; i < handlers.size(); i++) {
            // Each handler uses its own x, so the block check below reads only what that handler
            // placed.
            BlockPos pos = new BlockPos(i, 64, 0);
            // For a light block, each handler's first required item is the light item.
            assertEquals(Items.LIGHT, handlers.get(i).getRequiredItems(level, pos, light, null, context(false)).get(0).getItem());
            // handle must report SUCCESS and leave exactly the given state at the position.
            assertEquals(IPlacementHandler.ActionProcessingResult.SUCCESS, handlers.get(i).handle(level, pos, light, null, context(false)));
            assertSame(light, level.getBlockState(pos));
        }
    }

    @Test
    void contextHeldWhileTheCallRunsAndFancyPlacementIsIncomplete() {
        IPlacementContext plain = context(false);
        // withContext returns whatever the supplier returns, and inside the call context() is the
        // passed context.
        assertSame(plain, CreateColonyBridge.withContext(plain, CreateColonyBridge::context));
        assertNull(CreateColonyBridge.context());
        // A null context and a non-fancy one both count as complete; only fancy placement does
        // not.
        assertTrue(CreateColonyBridge.complete(null));
        assertTrue(CreateColonyBridge.complete(plain));
        assertFalse(CreateColonyBridge.complete(context(true)));
    }

    @Test
    void nestedCallsRestoreTheOuterContextEvenWhenThrowing() {
        IPlacementContext outer = context(false), inner = context(true);
        assertSame(outer, CreateColonyBridge.withContext(outer, () -> {
            // Inside the outer call, a nested call sees its own context.
            assertSame(inner, CreateColonyBridge.withContext(inner, CreateColonyBridge::context));
            assertThrows(IllegalStateException.class, () -> CreateColonyBridge.withContext(inner, () -> {
                throw new IllegalStateException();
            }));
            // After the inner call threw, the outer context is in place again.
            return CreateColonyBridge.context();
        }));
        assertNull(CreateColonyBridge.context());
    }

    @Test
    void newStructureStartsItsRequestAfreshAndAColumnOutsideItRestartsThePass() {
        AbstractEntityAIStructureWithWorkOrder builder = new AbstractEntityAIStructureWithWorkOrder() {
        };
        // A request position is set before loading, so the test can see loadStructure start the
        // request afresh.
        builder.requestedUpTo(new BlockPos(1, 2, 1));
        builder.blueprintSize = new BlockPos(3, 4, 3);
        builder.loadStructure();
        assertEquals(AbstractBlueprintIterator.NULL_POS, builder.structure.getProgressPos());
        // The blueprint is 3 by 4 by 3, so x or z of 3 falls outside 0..2. Setting progress there
        // resets it to NULL_POS, while (2, 1, 2) inside is kept.
        for (BlockPos outside : List.of(new BlockPos(3, 0, 2), new BlockPos(2, 0, 3))) {
            builder.structure.setProgressPos(outside);
            assertEquals(AbstractBlueprintIterator.NULL_POS, builder.structure.getProgressPos());
        }
        builder.structure.setProgressPos(new BlockPos(2, 1, 2));
        assertEquals(new BlockPos(2, 1, 2), builder.structure.getProgressPos());
    }
}
