package standin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in for one world frame of the game: the context that world-render events get, with its
 * matrices, buffers and camera. Each box and line drawn prints as [render] with its corners back in
 * world coordinates and its ARGB colour; outlines and lines also with the line width.
 */
public final class Frame implements WorldRenderContext, class_4597 {
    private final class_4587 matrices = new class_4587();
    private final class_757 gameRenderer = new class_757();

    /** Runs the world-render events of one frame. */
    public static void render() {
        WorldRenderEvents.BEFORE_DEBUG_RENDER.invoker().beforeDebugRender(new Frame());
    }

    @Override
    public class_4587 matrices() {
        return matrices;
    }

    @Override
    public class_4597 consumers() {
        return this;
    }

    @Override
    public class_757 gameRenderer() {
        return gameRenderer;
    }

    /** A layer's buffer: every two vertices, each ended by its normal, make one line. */
    @Override
    public class_4588 method_73477(class_1921 layer) {
        return new class_4588() {
            private final double[] ends = new double[6];
            private int vertices;
            private int color;
            private Matrix4f matrix;

            @Override
            public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
                matrix = entry.method_23761();
                int at = vertices % 2 * 3;
                ends[at] = x;
                ends[at + 1] = y;
                ends[at + 2] = z;
                return this;
            }

            @Override
            public class_4588 method_39415(int argb) {
                color = argb;
                return this;
            }

            @Override
            public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
                if (++vertices % 2 == 0) draw("line", matrix, ends, color);
                return this;
            }
        };
    }

    /** Prints one shape from its two corners, given in the matrix's camera-relative space. */
    public static void draw(String shape, Matrix4f matrix, double[] corners, int argb) {
        class_243 camera = new class_757().method_19418().method_71156();
        StringBuilder line = new StringBuilder("[render] ").append(shape);
        for (int i = 0; i < 6; i += 3) {
            Vector3f v = matrix.transformPosition((float) corners[i], (float) corners[i + 1], (float) corners[i + 2], new Vector3f());
            line.append(' ').append(number(v.x + camera.field_1352)).append(' ').append(number(v.y + camera.field_1351))
                    .append(' ').append(number(v.z + camera.field_1350));
        }
        line.append(String.format(" #%08X", argb));
        if (!shape.equals("filled")) line.append(" width ").append(number(RenderSystem.getShaderLineWidth()));
        Output.emit(line.toString());
    }

    /** Rounded to hundredths, without a trailing ".0". */
    private static String number(double value) {
        double rounded = Math.round(value * 100) / 100.0;
        return rounded == Math.rint(rounded) ? Long.toString((long) rounded) : Double.toString(rounded);
    }
}
