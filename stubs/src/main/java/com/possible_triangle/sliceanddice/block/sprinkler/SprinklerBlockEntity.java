// Stand-in for Slice & Dice's com.possible_triangle.sliceanddice.block.sprinkler.SprinklerBlockEntity: its behaviour field.
package com.possible_triangle.sliceanddice.block.sprinkler;

import com.possible_triangle.sliceanddice.block.sprinkler.behaviour.StaticSprinklerBehaviour;

public class SprinklerBlockEntity {
    public StaticSprinklerBehaviour behaviour;

    /** 4.3.2's internal getter, gone in 4.3.3: a caller built against 4.3.2 fails to link, as the JVM throws here. */
    public StaticSprinklerBehaviour getBehaviour$sliceanddice_neoforge_4_3_2() {
        throw new NoSuchMethodError("SprinklerBlockEntity.getBehaviour$sliceanddice_neoforge_4_3_2()");
    }
}
