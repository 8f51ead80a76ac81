// Stand-in for Create's com.simibubi.create.content.contraptions.behaviour.MovementContext (plain).
package com.simibubi.create.content.contraptions.behaviour;

public class MovementContext {
}
