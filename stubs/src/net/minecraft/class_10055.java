package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderState, compile only: what a player is drawn from. */
public class class_10055 {
}
