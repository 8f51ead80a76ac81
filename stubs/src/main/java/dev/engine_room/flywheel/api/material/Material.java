// Stand-in for Flywheel's dev.engine_room.flywheel.api.material.Material: what a mesh is drawn with (its render type
// and shading; the shaders are left out).
package dev.engine_room.flywheel.api.material;

import net.minecraft.client.renderer.RenderType;

public record Material(RenderType renderType, boolean shaded) {
}
