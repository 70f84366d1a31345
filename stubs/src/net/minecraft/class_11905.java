package net.minecraft;

/** Stand-in for Minecraft's CharInput: one typed code point. */
public final class class_11905 {
    private final int codepoint;

    public class_11905(int codepoint, int modifiers) {
        this.codepoint = codepoint;
    }

    public String method_74226() {
        return Character.toString(codepoint);
    }
}
