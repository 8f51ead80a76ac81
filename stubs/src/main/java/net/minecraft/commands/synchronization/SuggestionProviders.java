// Stand-in for Minecraft's net.minecraft.commands.synchronization.SuggestionProviders: the shared suggestion providers.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

public final class SuggestionProviders {
    /** Every loaded recipe id. */
    public static final SuggestionProvider<CommandSourceStack> ALL_RECIPES =
            (context, builder) -> SharedSuggestionProvider.suggestResource(context.getSource().getRecipeNames(), builder);

    private SuggestionProviders() {
    }
}
