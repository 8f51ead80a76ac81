package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import io.github.cotrin8672.cem.config.CemConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;

class CreateAddonFixesTest {
    static class Be {
        List<Object> azimuth$cacheClearListeners = new ArrayList<>(List.of("l"));
    }

    /** A sprite whose load succeeds when {@code loads}; records the atlases it loaded from. */
    record Sprite(String atlasLoc, boolean loads, List<Object> from) implements UnstitchedSprites.Recoverable {
        public Object tensa$atlasLocation() {
            return atlasLoc;
        }

        public Object tensa$location() {
            return "s";
        }

        public boolean tensa$loadFrom(Object atlas) {
            from.add(atlas);
            return loads;
        }
    }

    @Test
    void azimuthListenersBecomeCopyOnWriteWithTheirContents() {
        Be be = new Be();
        assertTrue(AzimuthListenerRace.makeThreadSafe(be, Be.class));
        List<Object> safe = be.azimuth$cacheClearListeners;
        assertInstanceOf(CopyOnWriteArrayList.class, safe);
        assertEquals(List.of("l"), safe);
        assertTrue(AzimuthListenerRace.makeThreadSafe(be, Be.class));
        assertSame(safe, be.azimuth$cacheClearListeners);
        be.azimuth$cacheClearListeners = null;
        assertFalse(AzimuthListenerRace.makeThreadSafe(be, Be.class));
        assertFalse(AzimuthListenerRace.makeThreadSafe(new Object(), Object.class));
    }

    @Test
    void cemGlintFollowsTheSettingAndAFailedReadCountsAsOn() {
        ModConfigSpec.ConfigValue<Boolean> glint = CemConfig.Companion.getCONFIG().getRenderGlint();
        try {
            glint.set(false);
            assertFalse(CemRenderGlint.enabled());
            glint.set(null);
            assertTrue(CemRenderGlint.enabled());
        } finally {
            glint.set(true);
        }
    }

    @Test
    void coasterScanReusesResultsUntilTheyExpire() {
        long[] now = {100};
        CoasterScanCache.useClock(() -> now[0]);
        Object plot = new Object();
        try {
            CoasterScanCache.put(plot, "b", "r");
            now[0] += CoasterScanCache.TTL_TICKS - 1;
            assertEquals("r", CoasterScanCache.get(plot, "b"));
            assertNull(CoasterScanCache.get(new Object(), "b"));
            now[0]++;
            assertNull(CoasterScanCache.get(plot, "b"));
            assertEquals(0, CoasterScanCache.size());
        } finally {
            CoasterScanCache.useClock(null);
            CoasterScanCache.clear();
        }
    }

    @Test
    void coasterScanIgnoresNullsAndEvictsAPlot() {
        Object plot = new Object(), other = new Object();
        try {
            CoasterScanCache.put(null, "b", "r");
            CoasterScanCache.put(plot, "b", null);
            assertEquals(0, CoasterScanCache.size());
            assertNull(CoasterScanCache.get(null, "b"));
            CoasterScanCache.put(plot, "b", "r");
            CoasterScanCache.put(other, "b", "o");
            CoasterScanCache.evict(plot);
            assertNull(CoasterScanCache.get(plot, "b"));
            assertEquals("o", CoasterScanCache.get(other, "b"));
        } finally {
            CoasterScanCache.clear();
        }
    }

    @Test
    void unstitchedSpriteLoadsOnFirstUseAndReloadsAfterItsAtlasStitch() {
        UnstitchedSprites.clear();
        try {
            Sprite ok = new Sprite("blocks", true, new ArrayList<>()), bad = new Sprite("blocks", false, new ArrayList<>());
            Sprite items = new Sprite("items", true, new ArrayList<>());
            assertFalse(UnstitchedSprites.recover(ok, null));
            assertFalse(UnstitchedSprites.recover(bad, "atlas1"));
            assertTrue(UnstitchedSprites.recover(ok, "atlas1"));
            assertTrue(UnstitchedSprites.recover(items, "atlas1"));
            assertEquals(2, UnstitchedSprites.recoveredCount());
            UnstitchedSprites.afterStitch("blocks", "atlas2");
            assertEquals(List.of("atlas1", "atlas2"), ok.from());
            assertEquals(List.of("atlas1"), bad.from());
            assertEquals(List.of("atlas1"), items.from());
        } finally {
            UnstitchedSprites.clear();
        }
    }
}
