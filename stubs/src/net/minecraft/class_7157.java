package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess; the mod only passes it on. */
public interface class_7157 {
}
