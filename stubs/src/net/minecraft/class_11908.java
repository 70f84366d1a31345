package net.minecraft;

/** Stand-in for Minecraft's KeyInput: a pressed key's GLFW code. */
public final class class_11908 {
    private final int key;

    public class_11908(int key, int scancode, int modifiers) {
        this.key = key;
    }

    public int comp_4795() {
        return key;
    }
}
