package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** Stand-in for Brigadier's CommandDispatcher: a tree of nodes that parses a line and runs it. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** True when the line's first word names a registered literal. */
    public boolean hasRoot(String input) {
        String first = input.trim().split(" ", -1)[0];
        for (CommandNode<S> child : root.children) {
            if (child.name.equals(first)) return true;
        }
        return false;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String trimmed = input.trim();
        String[] words = trimmed.isEmpty() ? new String[0] : trimmed.split(" +");
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        int index = 0;
        while (index < words.length) {
            CommandNode<S> next = null;
            // Children are tried in registration order, and the first match wins; Brigadier
            // instead takes a child literal matching the word over any argument node.
            for (CommandNode<S> child : node.children) {
                if (child.type == null) {
                    if (child.name.equals(words[index])) {
                        next = child;
                        index++;
                        break;
                    }
                } else {
                    int[] taken = {0};
                    try {
                        arguments.put(child.name, child.type.parse(words, index, taken));
                    } catch (CommandSyntaxException e) {
                        continue;
                    }
                    next = child;
                    index += taken[0];
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Incorrect argument for command at position " + index + ": " + trimmed);
            }
            node = next;
        }
        if (node == root || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + trimmed);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
