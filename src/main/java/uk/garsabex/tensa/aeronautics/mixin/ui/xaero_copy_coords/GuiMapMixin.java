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
 * Adds "Copy Coordinates" to the map's right-click menu by inserting our
 * option into the list returned from {@code GuiMap.getRightClickOptions()}.
 */
@Mixin(targets = "xaero.map.gui.GuiMap", remap = false)
public abstract class GuiMapMixin {
    /**
     * Injecting at RETURN edits the list the caller receives. require = 1 makes mixin application
     * fail if getRightClickOptions cannot be found.
     */
    @Inject(method = "getRightClickOptions", at = @At("RETURN"), require = 1)
    private void tensa$addCopyCoordinates(CallbackInfoReturnable<ArrayList<RightClickOption>> cir) {
        // The cast through Object compiles because this is the GuiMap at runtime. It throws if
        // that class does not implement IRightClickableElement.
        CopyCoordinatesOption.insert(cir.getReturnValue(), (IRightClickableElement) (Object) this);
    }
}
