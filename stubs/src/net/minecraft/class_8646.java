package net.minecraft;

/** Stand-in for Minecraft's ScoreboardDisplaySlot. */
public enum class_8646 {
    field_45157
}
