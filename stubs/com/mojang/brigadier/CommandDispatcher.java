// Stand-in for Mojang's brigadier: the command tree, its executor and completer.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /**
     * Returns nothing, unlike brigadier, whose register returns the built LiteralCommandNode.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Splits input on single spaces and matches one node per token, so unlike brigadier's
     * StringReader parsing it reads no quoted or greedy argument that spans spaces.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] tokens = input.split(" ");
        CommandContext<S> context = new CommandContext<>(source);
        Command<S> command = walk(input, tokens, tokens.length, context).getCommand();
        if (command == null) {
            throw unknown(input);
        }
        return command.run(context);
    }

    @SuppressWarnings("unchecked")
    public Suggestions getCompletionSuggestions(String input, S source) {
        String[] tokens = input.split(" ", -1);
        String last = tokens[tokens.length - 1];
        CommandContext<S> context = new CommandContext<>(source);
        SuggestionsBuilder result = new SuggestionsBuilder(last);
        try {
            for (ArgumentBuilder<S, ?> child : usable(walk(input, tokens, tokens.length - 1, context), source)) {
                if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(last)) {
                    result.suggest(literal.getLiteral());
                } else if (child instanceof RequiredArgumentBuilder<?, ?> argument
                        && argument.getSuggestionProvider() != null) {
                    ((SuggestionProvider<S>) argument.getSuggestionProvider())
                            .getSuggestions(context, new SuggestionsBuilder(last)).join()
                            .getList().forEach(result::suggest);
                }
            }
        } catch (CommandSyntaxException e) {
            return new Suggestions(List.of());
        }
        return result.build();
    }

    private ArgumentBuilder<S, ?> walk(String input, String[] tokens, int count, CommandContext<S> context)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count; i++) {
            node = next(usable(node, context.getSource()), tokens[i], input, context);
        }
        return node;
    }

    private ArgumentBuilder<S, ?> next(List<ArgumentBuilder<S, ?>> children, String token, String input,
            CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(token)) {
                return child;
            }
        }
        CommandSyntaxException error = unknown(input);
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    context.putArgument(argument.getName(), argument.getType().parse(token));
                    return child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        throw error;
    }

    private List<ArgumentBuilder<S, ?>> usable(ArgumentBuilder<S, ?> node, S source) {
        return node.getChildren().stream().filter(child -> child.getRequirement().test(source)).toList();
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
