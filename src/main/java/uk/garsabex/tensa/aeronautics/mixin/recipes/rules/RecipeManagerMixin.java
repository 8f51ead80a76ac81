package uk.garsabex.tensa.aeronautics.mixin.recipes.rules;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.garsabex.tensa.aeronautics.recipes.AutoHide;
import uk.garsabex.tensa.aeronautics.recipes.RecipeFilter;

@Mixin(value = RecipeManager.class, remap = false)
public abstract class RecipeManagerMixin {

    /**
     * The map is mutable here and is what vanilla then parses, so the rules change what loads.
     * AutoHide keeps what was handed on, to tell later which recipes the load conditions dropped.
     */
    @Inject(method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At("HEAD"), require = 1)
    private void tensa$applyRecipeRules(Map<ResourceLocation, JsonElement> recipes, ResourceManager resources,
                                        ProfilerFiller profiler, CallbackInfo ci) {
        RecipeFilter.apply(recipes);
        AutoHide.seen(recipes);
    }
}
