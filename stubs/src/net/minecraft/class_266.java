package net.minecraft;

/** Stand-in for Minecraft's ScoreboardObjective. */
public class class_266 {
}
