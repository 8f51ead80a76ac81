/*
 * Adds the Copy Coordinates entry to the hovered-element right-click list by editing, in place,
 * the list the holder is about to return.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_copy_coords;

import java.util.ArrayList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.ui.xaero.CopyCoordinatesOption;

import xaero.map.gui.IRightClickableElement;
import xaero.map.gui.dropdown.rightclick.RightClickOption;

/**
 * Same Copy Coordinates entry for the right-click menu of hovered map
 * elements, via {@code HoveredMapElementHolder.getRightClickOptions()}.
 */
@Mixin(targets = "xaero.map.element.HoveredMapElementHolder", remap = false)
public abstract class HoveredMapElementHolderMixin {
    /**
     * RETURN fires before each return of the target, and require = 1 makes mixin application fail
     * if the method cannot be matched.
     */
    @Inject(method = "getRightClickOptions", at = @At("RETURN"), require = 1)
    private void tensa$addCopyCoordinates(CallbackInfoReturnable<ArrayList<RightClickOption>> cir) {
        // The detour through Object lets the compiler accept the cast; at runtime this is the
        // holder instance, passed on as the clicked element.
        CopyCoordinatesOption.insert(cir.getReturnValue(), (IRightClickableElement) (Object) this);
    }
}
