// Stand-in for Mojang's brigadier: a parser for one argument token.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;
}
