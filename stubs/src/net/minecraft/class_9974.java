package net.minecraft;

import standin.Frame;

/** Stand-in for Minecraft's VertexRendering: a box's outline or a filled box, each one printed shape. */
public final class class_9974 {
    private class_9974() {
    }

    public static void method_62292(class_4587 matrices, class_4588 vertexConsumers, double x1, double y1, double z1, double x2, double y2, double z2, float red, float green, float blue, float alpha) {
        // The vertex consumer is ignored; the game writes the box's edges into it, while here the
        // shape goes straight to Frame.
        Frame.draw("box", matrices.method_23760().method_23761(), new double[]{x1, y1, z1, x2, y2, z2}, argb(red, green, blue, alpha));
    }

    public static void method_62300(class_4587 matrices, class_4588 vertexConsumers, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        Frame.draw("filled", matrices.method_23760().method_23761(), new double[]{minX, minY, minZ, maxX, maxY, maxZ}, argb(red, green, blue, alpha));
    }

    private static int argb(float red, float green, float blue, float alpha) {
        return Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
    }
}
