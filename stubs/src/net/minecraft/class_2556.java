package net.minecraft;

/** Stand-in for Minecraft's MessageType; the mod only passes its parameters on. */
public final class class_2556 {
    private class_2556() {
    }

    /** Stand-in for MessageType.Parameters. */
    public interface class_7602 {
    }
}
