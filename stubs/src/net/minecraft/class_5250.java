package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Stand-in for Minecraft's MutableText: a literal with a style and sibling texts. */
public class class_5250 implements class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** A sibling's style is taken over its parent's where it sets none, as in the game. */
    @Override
    public <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 parent) {
        // The game merges styles field by field, so a bold-only style keeps the parent's colour;
        // here any non-empty style replaces the parent's entirely.
        class_2583 own = style == class_2583.field_24360 ? parent : style;
        if (!content.isEmpty()) {
            Optional<T> result = visitor.accept(own, content);
            if (result.isPresent()) return result;
        }
        for (class_2561 sibling : siblings) {
            Optional<T> result = sibling.method_27658(visitor, own);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        method_27658((s, string) -> {
            out.append(string);
            return Optional.empty();
        }, class_2583.field_24360);
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
