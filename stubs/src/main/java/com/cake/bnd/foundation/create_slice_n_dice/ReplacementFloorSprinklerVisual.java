// Stand-in for Bits 'n' Dyes' com.cake.bnd.foundation.create_slice_n_dice.ReplacementFloorSprinklerVisual: a floor
// sprinkler's Flywheel visual, built against Slice & Dice 4.3.2; each frame it reads the sprinkler's behaviour to draw.
package com.cake.bnd.foundation.create_slice_n_dice;

import com.possible_triangle.sliceanddice.block.sprinkler.SprinklerBlockEntity;
import com.possible_triangle.sliceanddice.block.sprinkler.behaviour.StaticSprinklerBehaviour;

public class ReplacementFloorSprinklerVisual {
    private final SprinklerBlockEntity sprinkler;
    /** The behaviour the last frame drew. */
    public StaticSprinklerBehaviour drawn;

    public ReplacementFloorSprinklerVisual(SprinklerBlockEntity sprinkler) {
        this.sprinkler = sprinkler;
    }

    public void animate(float partialTick) {
        drawn = sprinkler.getBehaviour$sliceanddice_neoforge_4_3_2();
    }
}
