package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

/** Stand-in for Brigadier's command tree node: a literal or an argument, with its children. */
public class CommandNode<S> {
    public final String name;
    /** Null for a literal node. */
    public final ArgumentType<?> type;
    public Command<S> command;
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    /** Merges a node into this one's children, as registering the same literal twice does. */
    public void addChild(CommandNode<S> node) {
        for (CommandNode<S> child : children) {
            if (child.type == null && node.type == null && child.name.equals(node.name)) {
                if (node.command != null) child.command = node.command;
                for (CommandNode<S> grandChild : node.children) child.addChild(grandChild);
                return;
            }
        }
        children.add(node);
    }
}
