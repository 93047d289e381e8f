// Stand-in for Mojang's brigadier: the boolean argument type.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    /**
     * Takes a whole token as a String, unlike brigadier, where parse reads from a StringReader.
     */
    @Override
    public Boolean parse(String token) throws CommandSyntaxException {
        return switch (token) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new CommandSyntaxException(
                    "Invalid boolean, expected true or false but found '" + token + "'");
        };
    }
}
