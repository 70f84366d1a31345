package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's Window: 854 x 480 at GUI scale 1. With a display (DISPLAY set and GLFW
 * starting) it is a real visible GLFW window without a client API, whose cursor class_3675 places
 * and reads back; without one the handle is 0 and the cursor is only kept here. keysDown holds the
 * keys held down.
 */
public class class_1041 {
    private final int width;
    private final int height;
    long handle;
    public double cursorX;
    public double cursorY;
    public final Set<Integer> keysDown = new HashSet<>();

    public class_1041(int width, int height) {
        this.width = width;
        this.height = height;
        if (System.getenv("DISPLAY") != null && GLFW.glfwInit()) {
            GLFW.glfwDefaultWindowHints();
            GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
            // Under Xvfb only a visible window's cursor reads back where it was set.
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_TRUE);
            handle = GLFW.glfwCreateWindow(width, height, "XenAddons stand-in", 0, 0);
        }
    }

    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    public long method_4490() {
        return handle;
    }
}
