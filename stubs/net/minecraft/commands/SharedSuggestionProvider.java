// Stand-in for Minecraft's suggestion helpers: the texts, or their paths after the namespace, that start with what is typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggestResource(Stream<Identifier> ids, SuggestionsBuilder builder) {
        return suggest(ids.map(Identifier::toString).toList(), builder);
    }

    static CompletableFuture<Suggestions> suggest(Iterable<String> texts, SuggestionsBuilder builder) {
        String typed = builder.getRemaining();
        for (String text : texts) {
            if (text.startsWith(typed) || text.substring(text.indexOf(':') + 1).startsWith(typed)) {
                builder.suggest(text);
            }
        }
        return builder.buildFuture();
    }
}
