// Stand-in for Slice & Dice's StaticSprinklerBehaviour (plain).
package com.possible_triangle.sliceanddice.block.sprinkler.behaviour;

public class StaticSprinklerBehaviour {
}
