package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import com.ldtteam.structurize.placement.IPlacementContext;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class ColonyFixesTest {
    static IPlacementContext context(boolean fancy) {
        return (IPlacementContext) Proxy.newProxyInstance(IPlacementContext.class.getClassLoader(),
                new Class<?>[] {IPlacementContext.class}, (p, m, a) -> m.getName().equals("fancyPlacement") ? fancy : null);
    }

    @Test
    void contextHeldWhileTheCallRunsAndFancyPlacementIsIncomplete() {
        IPlacementContext plain = context(false);
        assertSame(plain, CreateColonyBridge.withContext(plain, CreateColonyBridge::context));
        assertNull(CreateColonyBridge.context());
        assertTrue(CreateColonyBridge.complete(null));
        assertTrue(CreateColonyBridge.complete(plain));
        assertFalse(CreateColonyBridge.complete(context(true)));
    }

    @Test
    void nestedCallsRestoreTheOuterContextEvenWhenThrowing() {
        IPlacementContext outer = context(false), inner = context(true);
        assertSame(outer, CreateColonyBridge.withContext(outer, () -> {
            assertSame(inner, CreateColonyBridge.withContext(inner, CreateColonyBridge::context));
            assertThrows(IllegalStateException.class, () -> CreateColonyBridge.withContext(inner, () -> {
                throw new IllegalStateException();
            }));
            return CreateColonyBridge.context();
        }));
        assertNull(CreateColonyBridge.context());
    }

    @Test
    void progressOutsideTheFootprintOnEachSide() {
        assertFalse(StructurizeProgressLoop.outsideFootprint(0, 0, 5, 4));
        assertFalse(StructurizeProgressLoop.outsideFootprint(4, 3, 5, 4));
        assertTrue(StructurizeProgressLoop.outsideFootprint(5, 0, 5, 4));
        assertTrue(StructurizeProgressLoop.outsideFootprint(0, 4, 5, 4));
        assertTrue(StructurizeProgressLoop.outsideFootprint(-1, 0, 5, 4));
        assertTrue(StructurizeProgressLoop.outsideFootprint(0, -1, 5, 4));
    }
}
