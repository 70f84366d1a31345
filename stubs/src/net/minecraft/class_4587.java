package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's MatrixStack, compile only: the top matrix and its scaling. */
public class class_4587 {
    public final Matrix4f matrix = new Matrix4f();

    public void method_22905(float x, float y, float z) {
        matrix.scale(x, y, z);
    }
}
