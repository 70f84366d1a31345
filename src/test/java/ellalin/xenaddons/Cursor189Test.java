/*
 * Checks with a real GLFW window that Cursor189 puts the cursor back where it was in the inventory
 * after another screen was shown, and centres it when the inventory opens after a close.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import ellalin.xenaddons.features.impl.misc.Cursor189Module;

class Cursor189Test {
    private static double[] cursor() {
        double[] x = new double[1];
        double[] y = new double[1];
        // GLFW writes the position into one-element arrays, which are returned as x, y.
        GLFW.glfwGetCursorPos(class_310.method_1551().method_22683().method_4490(), x, y);
        return new double[]{x[0], y[0]};
    }

    @Test
    void inventoryKeepsTheCursorAcrossScreensAndCentresItAfterAClose() {
        // A window handle of 0 means there is no display, so the test is skipped.
        assumeTrue(class_310.method_1551().method_22683().method_4490() != 0, "needs a display: run under xvfb-run");
        StandIn.module(Cursor189Module.class, true);
        StandIn.run("inventory", "tick", "cursor 100 80", "/xa", "tick", "cursor 300 300", "inventory");
        assertArrayEquals(new double[]{100, 80}, cursor());
        StandIn.run("close", "tick", "cursor 5 5", "inventory");
        // After a close, the 5, 5 set before is ignored and the cursor lands at the centre, 427,
        // 240.
        assertArrayEquals(new double[]{427, 240}, cursor());
        StandIn.run("close");
    }
}
