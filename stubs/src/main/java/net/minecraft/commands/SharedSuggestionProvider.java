// Stand-in for Minecraft's net.minecraft.commands.SharedSuggestionProvider: what a command source can suggest, and the
// static helpers that filter ids/words against what has been typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {

    Stream<ResourceLocation> getRecipeNames();

    /** Suggests each id whose full text, or path when no namespace was typed, starts with what was typed. */
    static CompletableFuture<Suggestions> suggestResource(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        boolean namespaced = typed.indexOf(':') >= 0;
        for (ResourceLocation id : ids) {
            // Matches only at the start of the whole id or of its path, unlike Minecraft, which
            // also accepts a match that begins just after an underscore.
            if (id.toString().startsWith(typed) || !namespaced && id.getPath().startsWith(typed)) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggestResource(Stream<ResourceLocation> ids, SuggestionsBuilder builder) {
        return suggestResource(ids::iterator, builder);
    }

    static CompletableFuture<Suggestions> suggest(Iterable<String> words, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (String word : words) {
            if (word.toLowerCase(Locale.ROOT).startsWith(typed)) {
                builder.suggest(word);
            }
        }
        return builder.buildFuture();
    }
}
