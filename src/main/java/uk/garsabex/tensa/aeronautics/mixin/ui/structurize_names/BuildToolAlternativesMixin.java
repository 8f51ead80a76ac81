package uk.garsabex.tensa.aeronautics.mixin.ui.structurize_names;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import uk.garsabex.tensa.aeronautics.ui.StructurizeNames;

/**
 * Translates the alternative structure names shown in the Build Tool's
 * alternative picker.
 *
 * <p>{@code require = 0}: if the target is missing, the names are simply left
 * untranslated.
 */
@Mixin(targets = "com.ldtteam.structurize.client.gui.WindowExtendedBuildTool$3", remap = false)
public abstract class BuildToolAlternativesMixin {

    /**
     * $3 is the third anonymous class in WindowExtendedBuildTool. Ordinal 1 picks the second
     * Component.literal call in updateElement, and the first is untouched. If either shifts,
     * require = 0 lets this go unapplied.
     */
    @Redirect(method = "updateElement", require = 0, at = @At(value = "INVOKE", ordinal = 1,
            target = "Lnet/minecraft/network/chat/Component;literal(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;"))
    private MutableComponent tensa_aeronautics$translateAlternativeName(String name) {
        return Component.literal(StructurizeNames.translate(name));
    }
}
