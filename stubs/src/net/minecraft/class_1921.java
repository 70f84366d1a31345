package net.minecraft;

/** Stand-in for Minecraft's RenderLayer: the lines and debug filled box layers. */
public class class_1921 {
    private static final class_1921 LINES = new class_1921("lines");
    private static final class_1921 DEBUG_FILLED_BOX = new class_1921("debug_filled_box");
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23594() {
        return LINES;
    }

    public static class_1921 method_49047() {
        return DEBUG_FILLED_BOX;
    }

    @Override
    public String toString() {
        // Bare name here; the game's layers print as RenderType[name:phases].
        return name;
    }
}
