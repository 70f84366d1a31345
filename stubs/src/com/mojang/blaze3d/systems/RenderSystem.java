package com.mojang.blaze3d.systems;

/** Stand-in for Blaze3D's RenderSystem: the width that lines are drawn with. */
public final class RenderSystem {
    private static float lineWidth = 1.0f;

    private RenderSystem() {
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static float getShaderLineWidth() {
        return lineWidth;
    }
}
