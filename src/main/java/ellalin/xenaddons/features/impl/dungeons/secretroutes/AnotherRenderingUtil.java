package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_9974;

import org.joml.Vector3f;

/**
 * Draws boxes and lines in world coordinates from the world-render event. The box and line calls
 * only work inside preRenderCallback, while a frame is being drawn.
 */
@Environment(EnvType.CLIENT)
public class AnotherRenderingUtil {
    public static Runnable preRenderCallback;
    public static float boxLineWidth = 4.0f;
    public static float filledBoxAlpha = 0.5f;
    private static boolean registered = false;
    private static WorldRenderContext context;

    /**
     * Hooks the event once. Each frame the matrices are moved by the camera, so the callback draws
     * in world coordinates.
     */
    public static void register() {
        if (registered) return;
        registered = true;
        WorldRenderEvents.BEFORE_DEBUG_RENDER.register(frame -> {
            if (preRenderCallback == null) return;
            class_243 camera = frame.gameRenderer().method_19418().method_71156();
            frame.matrices().method_22903();
            frame.matrices().method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
            context = frame;
            try {
                preRenderCallback.run();
            } finally {
                context = null;
                frame.matrices().method_22909();
            }
        });
    }

    /**
     * The block at pos, filled with filledBoxAlpha or outlined boxLineWidth wide, in the RGB colour.
     */
    public static void drawBox(class_2338 pos, int rgb, boolean filled) {
        float r = (rgb >> 16 & 0xFF) / 255f;
        float g = (rgb >> 8 & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        if (filled) {
            class_9974.method_62300(context.matrices(), context.consumers().method_73477(class_1921.method_49047()),
                    x, y, z, x + 1, y + 1, z + 1, r, g, b, filledBoxAlpha);
        } else {
            RenderSystem.lineWidth(boxLineWidth);
            class_9974.method_62292(context.matrices(), context.consumers().method_73477(class_1921.method_23594()),
                    x, y, z, x + 1, y + 1, z + 1, r, g, b, 1f);
        }
    }

    /**
     * A line boxLineWidth wide in the ARGB colour.
     */
    public static void drawLine(class_243 from, class_243 to, int argb) {
        RenderSystem.lineWidth(boxLineWidth);
        class_4587.class_4665 entry = context.matrices().method_23760();
        class_4588 lines = context.consumers().method_73477(class_1921.method_23594());
        Vector3f normal = new Vector3f((float) (to.field_1352 - from.field_1352), (float) (to.field_1351 - from.field_1351),
                (float) (to.field_1350 - from.field_1350)).normalize();
        lines.method_56824(entry, (float) from.field_1352, (float) from.field_1351, (float) from.field_1350)
                .method_39415(argb).method_60831(entry, normal.x, normal.y, normal.z);
        lines.method_56824(entry, (float) to.field_1352, (float) to.field_1351, (float) to.field_1350)
                .method_39415(argb).method_60831(entry, normal.x, normal.y, normal.z);
    }
}
