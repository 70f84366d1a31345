package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderer, compile only: the Custom Size mixin's target. */
public class class_1007 {
}
