/*
 * Tests fixes for several Create addons, run under the mixin loader. They cover Azimuth's
 * cache-clear listeners under concurrent adds, late sprite lookup and UV matching, and reloading
 * of sprites that were missed by a stitch. They also cover Bits 'n' Dyes' replacement sprinkler
 * visual, Enchantable Machinery's glint setting, and two Simulated Coasters caches. Tests that
 * change static state (UnstitchedSprites, the glint config, the CoasterScanCache clock) put it
 * back in finally.
 */
package uk.garsabex.tensa.aeronautics.fixes;

import static org.junit.jupiter.api.Assertions.*;

import com.cake.azimuth.utility.client.model.QuadTransformer;
import com.cake.bnd.foundation.create_slice_n_dice.ReplacementFloorSprinklerVisual;
import com.possible_triangle.sliceanddice.block.sprinkler.SprinklerBlockEntity;
import com.possible_triangle.sliceanddice.block.sprinkler.behaviour.StaticSprinklerBehaviour;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import dev.engine_room.flywheel.api.model.Model;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.silvergold.simulatedcoasters.track.cart.CoasterCartBearingTickCache;
import io.github.cotrin8672.cem.client.visual.EnchantedOrientedRotatingVisual;
import io.github.cotrin8672.cem.client.visual.EnchantedSingleAxisRotatingVisual;
import io.github.cotrin8672.cem.config.CemConfig;
import io.github.cotrin8672.cem.content.block.drill.EnchantableDrillActorVisual;
import io.github.cotrin8672.cem.content.block.drill.EnchantableDrillRenderer;
import io.github.cotrin8672.cem.content.block.fan.EnchantableFanVisual;
import io.github.cotrin8672.cem.content.block.harvester.EnchantableHarvesterActorVisual;
import io.github.cotrin8672.cem.content.block.mixer.EnchantableMixerVisual;
import io.github.cotrin8672.cem.content.block.press.EnchantablePressVisual;
import io.github.cotrin8672.cem.content.block.roller.EnchantableRollerActorVisual;
import io.github.cotrin8672.cem.content.block.saw.EnchantableSawVisual;
import io.github.cotrin8672.cem.mixinimpl.ContraptionVisualMixinImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import net.createmod.catnip.render.StitchedSprite;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import uk.garsabex.tensa.aeronautics.WithMixins;

@ExtendWith(WithMixins.class)
class CreateAddonFixesTest {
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

    // Azimuth

    @Test
    void azimuthListenersTakeAddsFromManyThreads() {
        // An empty anonymous subclass gives an instance that carries the listener field added by
        // the mixin.
        SmartBlockEntity be = new SmartBlockEntity() {
        };
        List<Runnable> listeners = be.azimuth$cacheClearListeners;
        assertInstanceOf(CopyOnWriteArrayList.class, listeners);
        // The 2000 adds come from parallel threads, and a final size of exactly 2000 shows none
        // was lost.
        IntStream.range(0, 2000).parallel().forEach(i -> listeners.add(() -> { }));
        assertEquals(2000, listeners.size());
    }

    @Test
    void missedSpriteLoadsOnFirstUseAndAStillMissingOneMatchesNoQuad() {
        ResourceLocation atlasAt = ResourceLocation.fromNamespaceAndPath("tensa", "atlas"),
                name = ResourceLocation.fromNamespaceAndPath("bnb", "dyed_pipe");
        TextureAtlas atlas = new TextureAtlas(atlasAt);
        // The atlas is stitched and registered before the stitch-post call, and the sprite holder
        // below is created only after that call.
        atlas.stitch(List.of(name));
        Minecraft.getInstance().getModelManager().addAtlas(atlas);
        StitchedSprite.onTextureStitchPost(atlas);
        // A holder made after the stitch event still finds its sprite on first get.
        TextureAtlasSprite late = new StitchedSprite(atlasAt, name).get();
        assertNotNull(late);
        BakedQuad quad = new BakedQuad(late);
        // A quad built from the sprite has its UVs inside that sprite.
        assertTrue(QuadTransformer.uvWithinSprite(quad, late));
        ResourceLocation unloaded = ResourceLocation.fromNamespaceAndPath("tensa", "unloaded");
        // For an atlas that was never registered, get returns null.
        TextureAtlasSprite missing = new StitchedSprite(unloaded, name).get();
        assertNull(missing);
        // A null sprite matches no quad, and the check returns false instead of throwing.
        assertFalse(QuadTransformer.uvWithinSprite(quad, missing));
    }

    /** catnip reloads its listed sprites itself; a sprite lost from its list is reloaded only by this. */
    @Test
    void unstitchedSpriteReloadsAfterItsAtlasStitchOnly() {
        // Clearing first keeps entries from other tests out of the load calls checked below.
        UnstitchedSprites.clear();
        try {
            Sprite ok = new Sprite("blocks", true, new ArrayList<>());
            Sprite bad = new Sprite("blocks", false, new ArrayList<>());
            Sprite items = new Sprite("items", true, new ArrayList<>());
            // recover tries the load at once. bad fails and returns false, but its attempt on
            // atlas1 is still recorded.
            assertFalse(UnstitchedSprites.recover(bad, "atlas1"));
            assertTrue(UnstitchedSprites.recover(ok, "atlas1"));
            assertTrue(UnstitchedSprites.recover(items, "atlas1"));
            // Traced: only ok is loaded from atlas2. bad, whose first load failed, is not tried
            // again, and items belongs to the items atlas, so it is left alone.
            UnstitchedSprites.afterStitch("blocks", "atlas2");
            assertEquals(List.of("atlas1", "atlas2"), ok.from());
            assertEquals(List.of("atlas1"), bad.from());
            assertEquals(List.of("atlas1"), items.from());
        } finally {
            UnstitchedSprites.clear();
        }
    }

    // Bits 'n' Dyes

    @Test
    void floorSprinklerVisualAnimatesOnSliceAndDice433() {
        SprinklerBlockEntity sprinkler = new SprinklerBlockEntity();
        // The behaviour is set by hand so the visual has one to draw.
        sprinkler.behaviour = new StaticSprinklerBehaviour();
        ReplacementFloorSprinklerVisual visual = new ReplacementFloorSprinklerVisual(sprinkler);
        visual.animate(0.5f);
        // drawn holds the behaviour the visual animated, which must be the sprinkler's own.
        assertSame(sprinkler.behaviour, visual.drawn);
    }

    // Enchantable Machinery

    @Test
    void cemGlintOffBuildsNoGlintModelsAndDrawsThePlainDrill() {
        // Each supplier builds one glint model, and setupStructure is checked the same way.
        List<Supplier<Model>> models = List.of(EnchantedOrientedRotatingVisual::enchantedRotatingModel,
                EnchantedSingleAxisRotatingVisual::enchantedRotatingModel,
                EnchantableDrillActorVisual::enchantedDrillHead,
                EnchantableFanVisual::enchantedShaft, EnchantableHarvesterActorVisual::enchantedHarvester,
                EnchantableMixerVisual::enchantedCogwheel, EnchantableMixerVisual::enchantedMixerPole,
                EnchantablePressVisual::enchantedPressHead, EnchantableRollerActorVisual::enchantedWheel,
                EnchantableRollerActorVisual::enchantedFrame, EnchantableSawVisual.Companion::blockModel,
                ContraptionVisualMixinImpl::setupStructure);
        List<String> drawn = new ArrayList<>();
        ModConfigSpec.ConfigValue<Boolean> glint = CemConfig.Companion.getCONFIG().getRenderGlint();
        try {
            glint.set(false);
            // With glint off, every builder returns a model with no meshes.
            models.forEach(m -> assertEquals(List.of(), m.get().meshes()));
            // The callback records each render type the drill asks for; with glint off only
            // "solid" is requested.
            EnchantableDrillRenderer.Companion.renderInContraption(null, null, null, t -> {
                drawn.add(t.toString());
                return null;
            });
            assertEquals(List.of("solid"), drawn);
            glint.set(null); // a failed read counts as on
            // With the value read as on, every builder produces meshes again.
            models.forEach(m -> assertFalse(m.get().meshes().isEmpty()));
        } finally {
            glint.set(true);
        }
    }

    // Simulated Coasters

    @Test
    void coasterBearingScanIsReusedAcrossTicksUntilInvalidated() {
        ServerSubLevel ship = new ServerSubLevel(new LevelPlot());
        Block bearing = new Block(BlockBehaviour.Properties.of());
        ship.getPlot().blocks.put(new BlockPos(0, 0, 0), bearing.defaultBlockState());
        // The first call scans the ship's plot for bearing cells.
        List<BlockPos> first = CoasterCartBearingTickCache.bearingCells(ship, bearing);
        CoasterCartBearingTickCache.endTick();
        // endTick does not drop the scan, so the next tick gets the same list object back.
        assertSame(first, CoasterCartBearingTickCache.bearingCells(ship, bearing));
        // A block added without invalidation would not show up; invalidate(ship) forces a rescan
        // that finds both.
        ship.getPlot().blocks.put(new BlockPos(1, 0, 0), bearing.defaultBlockState());
        CoasterCartBearingTickCache.invalidate(ship);
        assertEquals(2, CoasterCartBearingTickCache.bearingCells(ship, bearing).size());
        ship.getPlot().blocks.put(new BlockPos(2, 0, 0), bearing.defaultBlockState());
        // clearDimension with null also drops the cached scan, so the third bearing is found.
        CoasterCartBearingTickCache.clearDimension(null);
        assertEquals(3, CoasterCartBearingTickCache.bearingCells(ship, bearing).size());
    }

    @Test
    void coasterScanReusesResultsUntilTheyExpire() {
        // The one-element array lets the clock lambda read the time as the test moves it forward.
        long[] now = {100};
        CoasterScanCache.useClock(() -> now[0]);
        Object plot = new Object();
        try {
            CoasterScanCache.put(plot, "b", "r");
            // One tick before TTL_TICKS have passed, the entry is still returned, and a different
            // plot key misses.
            now[0] += CoasterScanCache.TTL_TICKS - 1;
            assertEquals("r", CoasterScanCache.get(plot, "b"));
            assertNull(CoasterScanCache.get(new Object(), "b"));
            // At exactly TTL_TICKS the entry is gone, and the expired get leaves the cache empty.
            now[0]++;
            assertNull(CoasterScanCache.get(plot, "b"));
            assertEquals(0, CoasterScanCache.size());
        } finally {
            // The clock is reset and the entries cleared, so other tests see neither.
            CoasterScanCache.useClock(null);
            CoasterScanCache.clear();
        }
    }
}
