package net.minecraft;

/** Stand-in for Minecraft's SignedMessage; the mod only passes it on. */
public interface class_7471 {
}
