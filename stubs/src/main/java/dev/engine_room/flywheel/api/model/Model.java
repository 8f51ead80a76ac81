// Stand-in for Flywheel's dev.engine_room.flywheel.api.model.Model: a model's meshes by material, built as Flywheel's
// model builders build them from a block model: one mesh per material function, none where it gives null.
package dev.engine_room.flywheel.api.model;

import dev.engine_room.flywheel.api.material.Material;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.client.renderer.RenderType;

public record Model(List<Material> meshes) {
    @SafeVarargs
    public static Model build(BiFunction<RenderType, Boolean, Material>... materials) {
        List<Material> meshes = new ArrayList<>();
        for (BiFunction<RenderType, Boolean, Material> material : materials) {
            // Each function is asked only about solid, shaded quads, unlike Flywheel, which asks
            // once per render type present.
            Material m = material.apply(RenderType.solid(), true);
            if (m != null) {
                meshes.add(m);
            }
        }
        return new Model(meshes);
    }
}
