// Stand-in for Slice & Dice's com.possible_triangle.sliceanddice.block.sprinkler.SprinklerBlockEntity: its behaviour field.
package com.possible_triangle.sliceanddice.block.sprinkler;

import com.possible_triangle.sliceanddice.block.sprinkler.behaviour.StaticSprinklerBehaviour;

public class SprinklerBlockEntity {
    public StaticSprinklerBehaviour behaviour;
}
