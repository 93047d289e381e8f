// Stand-in for Mojang's brigadier: the bounded double argument type.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min;
    private final double max;

    private DoubleArgumentType(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String token) throws CommandSyntaxException {
        double value;
        try {
            // Takes a whole token rather than brigadier's StringReader, and Double.parseDouble
            // also accepts exponents, NaN and Infinity, which brigadier's reader rejects.
            value = Double.parseDouble(token);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected double but found '" + token + "'");
        }
        if (value < min || value > max) {
            throw new CommandSyntaxException("Double must be between " + min + " and " + max + ", found " + value);
        }
        return value;
    }
}
