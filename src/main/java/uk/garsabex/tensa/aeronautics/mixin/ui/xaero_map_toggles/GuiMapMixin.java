/*
 * Connects the shared toggle bar to GuiMap's render, click and scroll handlers. Each input handler
 * asks MapToggles first and, when it reports the event as handled, cancels GuiMap's method with a
 * result of true, so the map never sees that click or scroll.
 */
package uk.garsabex.tensa.aeronautics.mixin.ui.xaero_map_toggles;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.ui.xaero.MapToggles;
import uk.garsabex.tensa.aeronautics.ui.xaero.XaeroUi;

import xaero.map.gui.GuiMap;

/**
 * The toggle bar on the world map. Render is TAIL so toggles draw over the
 * map; click/scroll are HEAD so the bar takes input before Xaero's own map
 * handling.
 */
@Mixin(value = GuiMap.class, remap = false)
public abstract class GuiMapMixin {
    @Inject(method = "render", at = @At("TAIL"), require = 1)
    private void tensa$renderToggles(GuiGraphics graphics, int mouseX, int mouseY,
                                     float partialTicks, CallbackInfo ci) {
        // The hidden-UI state is passed on so MapToggles can decide whether to draw the bar.
        MapToggles.render(graphics, mouseX, mouseY, XaeroUi.hiddenUI());
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true, require = 1)
    private void tensa$clickToggle(double mouseX, double mouseY, int button,
                                   CallbackInfoReturnable<Boolean> cir) {
        // On false, the injection does nothing and GuiMap's own click handling runs as usual.
        if (MapToggles.click(mouseX, mouseY, button)) {
            // Setting a return value on a cancellable HEAD injection skips the rest of the
            // original method.
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true, require = 1)
    private void tensa$scrollToggle(double mouseX, double mouseY, double scrollX, double scrollY,
                                    CallbackInfoReturnable<Boolean> cir) {
        // Only the vertical scroll amount reaches the toggle bar; horizontal scroll is ignored.
        if (MapToggles.scroll(mouseX, mouseY, scrollY)) {
            cir.setReturnValue(true);
        }
    }
}
