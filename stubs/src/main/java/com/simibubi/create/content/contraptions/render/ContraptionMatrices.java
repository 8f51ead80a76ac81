// Stand-in for Create's com.simibubi.create.content.contraptions.render.ContraptionMatrices (plain).
package com.simibubi.create.content.contraptions.render;

public class ContraptionMatrices {
}
