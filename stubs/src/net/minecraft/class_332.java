/*
 * Unlike the game's DrawContext, text is drawn at once in a 9 pt Java monospaced font with a fixed
 * 6 px advance, where the game uses its own font with per-glyph widths and one more pixel of
 * advance for bold.
 */
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

/**
 * Stand-in for Minecraft's DrawContext: fills and text are painted into an image with Java2D,
 * through the matrix stack's current transform. Each text run drawn is also kept in texts.
 */
public class class_332 {
    private final Graphics2D graphics;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public final List<String> texts = new ArrayList<>();

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private void applyTransform() {
        Matrix3x2f m = matrices;
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21()));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        applyTransform();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return method_51433(textRenderer, text, x, y, color, true);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        int[] cursor = {x};
        text.method_27658((style, string) -> {
            cursor[0] = drawRun(string, cursor[0], y, style.color != null ? (color & 0xFF000000) | style.color : color, style.bold, true);
            return Optional.empty();
        }, class_2583.field_24360);
        return cursor[0];
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        return drawRun(text, x, y, color, false, shadow);
    }

    /** Draws a string whose § codes switch colour and boldness; returns the x after it. */
    private int drawRun(String text, int x, int y, int color, boolean bold, boolean shadow) {
        texts.add(text);
        applyTransform();
        int current = color;
        boolean currentBold = bold;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                class_124 f = class_124.method_544(text.charAt(++i));
                if (f == class_124.field_1070) {
                    current = color;
                    currentBold = bold;
                } else if (f != null && f.method_543()) {
                    current = (color & 0xFF000000) | f.method_532();
                    currentBold = false;
                } else if (f == class_124.field_1067) {
                    currentBold = true;
                }
                continue;
            }
            graphics.setFont(new Font(Font.MONOSPACED, currentBold ? Font.BOLD : Font.PLAIN, 9));
            String glyph = String.valueOf(c);
            if (shadow) {
                graphics.setColor(new Color((current & 0xFCFCFC) >> 2 | (current & 0xFF000000), true));
                graphics.drawString(glyph, x + 1, y + 8);
            }
            graphics.setColor(new Color(current, true));
            graphics.drawString(glyph, x, y + 7);
            x += 6;
        }
        return x;
    }
}
