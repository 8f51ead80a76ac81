// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer: a type only (what a buffer hands out).
package com.mojang.blaze3d.vertex;

/**
 * Declares no methods, unlike Minecraft's vertex-writing interface.
 */
public interface VertexConsumer {
}
