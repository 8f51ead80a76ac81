/*
 * Replaces the call to the sprinkler's getBehaviour accessor, whose name carries a module suffix,
 * inside ReplacementFloorSprinklerVisual.animate with a direct read of the public behaviour field.
 */
package uk.garsabex.tensa.aeronautics.mixin.fixes.bnd_floor_sprinkler;

import com.possible_triangle.sliceanddice.block.sprinkler.SprinklerBlockEntity;
import com.possible_triangle.sliceanddice.block.sprinkler.behaviour.StaticSprinklerBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.cake.bnd.foundation.create_slice_n_dice.ReplacementFloorSprinklerVisual", remap = false)
public abstract class ReplacementFloorSprinklerVisualMixin {

    /**
     * require = 0 lets the mixin load without error when the call is absent; animate then runs
     * unchanged.
     */
    @Redirect(
        method = "animate",
        at = @At(value = "INVOKE",
            target = "Lcom/possible_triangle/sliceanddice/block/sprinkler/SprinklerBlockEntity;getBehaviour$sliceanddice_neoforge_4_3_2()Lcom/possible_triangle/sliceanddice/block/sprinkler/behaviour/StaticSprinklerBehaviour;"),
        require = 0)
    private StaticSprinklerBehaviour tensa$readPublicBehaviour(SprinklerBlockEntity sprinkler) {
        // Returns the field directly, so the accessor is never called.
        return sprinkler.behaviour;
    }
}
