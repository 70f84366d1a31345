package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's ArgumentType: reads one argument from the words left. */
public interface ArgumentType<T> {
    /** Parses from words[index]; returns the value and how many words it took through take. */
    T parse(String[] words, int index, int[] taken) throws CommandSyntaxException;
}
