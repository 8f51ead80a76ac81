// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: a type only (used in mixin signatures).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
