/*
 * Small drawing helpers over the game's draw context: one-pixel borders built from filled
 * rectangles, a colour darkener, and text drawn either at a point or centred on it.
 */
package ellalin.xenaddons.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class RenderUtils {
    /**
     * A 1 px outline inside the given rectangle: top, bottom, left, right.
     */
    public static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        // Each fill takes x1, y1, x2, y2, so a 10x4 box at 0,0 gets rows 0 and 3 and columns 0 and
        // 9 as its edges.
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y, x + 1, y + height, color);
        context.method_25294(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Each colour channel at 70%; alpha is kept.
     */
    public static int darken(int color) {
        // The cast truncates, so a channel of 255 becomes 178 and a channel of 1 becomes 0.
        int r = (int) (((color >> 16) & 0xFF) * 0.7f);
        int g = (int) (((color >> 8) & 0xFF) * 0.7f);
        int b = (int) ((color & 0xFF) * 0.7f);
        // The alpha bits are copied from the input unchanged, and the three darkened channels are
        // shifted back into place.
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    public static void drawText(class_332 context, class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        context.method_51433(textRenderer, text, x, y, color, shadow);
    }

    /**
     * Centred on x.
     */
    public static void drawCenteredText(class_332 context, class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        // Half the width uses integer division, so text 41 px wide starts 20 px left of x.
        context.method_51433(textRenderer, text, x - textRenderer.method_1727(text) / 2, y, color, shadow);
    }
}
