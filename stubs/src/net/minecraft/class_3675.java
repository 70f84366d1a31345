package net.minecraft;

/** Stand-in for Minecraft's InputUtil. */
public final class class_3675 {
    private class_3675() {
    }

    /** Sets the cursor mode and places the cursor in the window. */
    public static void method_15984(class_1041 window, int inputModeValue, double x, double y) {
        window.cursorX = x;
        window.cursorY = y;
    }

    /** Whether the key is held down in the window. */
    public static boolean method_15987(class_1041 window, int code) {
        return window.keysDown.contains(code);
    }
}
