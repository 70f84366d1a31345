package net.minecraft;

/** Stand-in for Minecraft's StyleSpriteSource: which font a styled run is drawn in. */
public interface class_11719 {
    /** A font named by its id. */
    record class_11721(class_2960 id) implements class_11719 {
    }
}
