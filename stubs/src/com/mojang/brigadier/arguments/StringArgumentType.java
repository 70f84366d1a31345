package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's StringArgumentType: word() reads one space-free word. */
public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String[] words, int index, int[] taken) throws CommandSyntaxException {
        // Takes any non-empty word; Brigadier's word() allows only letters, digits and _-.+
        if (index >= words.length || words[index].isEmpty()) throw new CommandSyntaxException("Expected string");
        taken[0] = 1;
        return words[index];
    }
}
