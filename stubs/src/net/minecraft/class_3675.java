package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's InputUtil. */
public final class class_3675 {
    private class_3675() {
    }

    /**
     * Sets the cursor mode and places the cursor in the window: through GLFW in a real window, whose
     * position is then read back, else only in the window's fields.
     */
    public static void method_15984(class_1041 window, int inputModeValue, double x, double y) {
        long handle = window.method_4490();
        if (handle == 0) {
            window.cursorX = x;
            window.cursorY = y;
            return;
        }
        GLFW.glfwSetCursorPos(handle, x, y);
        GLFW.glfwSetInputMode(handle, GLFW.GLFW_CURSOR, inputModeValue);
        double[] readX = new double[1];
        double[] readY = new double[1];
        GLFW.glfwGetCursorPos(handle, readX, readY);
        window.cursorX = readX[0];
        window.cursorY = readY[0];
    }

    /** Whether the key is held down in the window. */
    public static boolean method_15987(class_1041 window, int code) {
        return window.keysDown.contains(code);
    }
}
