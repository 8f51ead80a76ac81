package uk.garsabex.tensa.aeronautics.mixin.recipes.tags;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagLoader;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.garsabex.tensa.aeronautics.recipes.TagRuleHook;

@Mixin(value = TagLoader.class, remap = false)
public abstract class TagLoaderMixin {
    @Shadow @Final private String directory;

    /** The loaded tags of one directory (e.g. tags/item) get the recipes.json tag rules. */
    @Inject(method = "load", at = @At("RETURN"), require = 1)
    private void tensa$applyTagRules(ResourceManager resources,
                                     CallbackInfoReturnable<Map<ResourceLocation, List<TagLoader.EntryWithSource>>> result) {
        TagRuleHook.apply(directory, result.getReturnValue());
    }
}
