package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Minecraft's Window: 854 x 480 at GUI scale 1. The cursor is kept here; with no
 * native window the handle is 0. keysDown holds the keys held down.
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
