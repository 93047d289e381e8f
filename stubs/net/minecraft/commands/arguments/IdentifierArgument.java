// Stand-in for Minecraft's identifier argument of a command.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;

public class IdentifierArgument implements ArgumentType<Identifier> {
    public static IdentifierArgument id() {
        return new IdentifierArgument();
    }

    public static Identifier getId(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Identifier.class);
    }

    @Override
    public Identifier parse(String token) throws CommandSyntaxException {
        Identifier identifier = Identifier.tryParse(token);
        if (identifier == null) {
            throw new CommandSyntaxException("Invalid identifier: " + token);
        }
        return identifier;
    }
}
