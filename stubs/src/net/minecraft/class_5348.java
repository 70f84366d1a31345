/*
 * Only the styled visit is declared here; the game's interface also has an unstyled visit and
 * getString.
 */
package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's StringVisitable. */
public interface class_5348 {
    <T> Optional<T> method_27658(class_5246<T> styledVisitor, class_2583 style);

    @FunctionalInterface
    interface class_5246<T> {
        Optional<T> accept(class_2583 style, String asString);
    }
}
