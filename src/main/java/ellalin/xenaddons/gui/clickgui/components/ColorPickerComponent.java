/*
 * Draws an HSV colour picker for a ColorSetting: a saturation/value square for the current hue, a
 * vertical hue strip, an alpha bar and a preview bar. mouseClicked only records which area was
 * pressed. Every later render call then reads the mouse position and writes the new hue,
 * saturation, value or alpha into the setting until mouseReleased clears the flags. render and
 * mouseClicked each derive the same layout from x, y and width, so the two must change together.
 */
package ellalin.xenaddons.gui.clickgui.components;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_327;
import net.minecraft.class_332;

import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.settings.ColorSetting;
import ellalin.xenaddons.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class ColorPickerComponent {
    private final ColorSetting setting;
    /**
     * Set by mouseClicked and cleared only by mouseReleased. At most one is set per click, since
     * mouseClicked returns at the first area it hits.
     */
    private boolean pickingPalette = false;
    private boolean pickingHue = false;
    private boolean pickingAlpha = false;

    public ColorPickerComponent(ColorSetting setting) {
        this.setting = setting;
    }

    public void render(class_332 context, int mouseX, int mouseY, int x, int y, int width, class_327 textRenderer) {
        // All geometry follows from width. With width 100, pickerSize is 75, the hue strip spans
        // x+82 to x+90, and the alpha and preview bars are 85 wide from x+5. The panel is 120 tall
        // and ends 10 px below the preview.
        int pickerSize = width - 25;
        int paletteX = x + 5;
        int paletteY = y + 5;
        int totalH = pickerSize + 45;

        context.method_25294(x, y, x + width, y + totalH, 0xDD000000);
        int themeColor = ModuleManager.colors.getColor();
        RenderUtils.drawBorder(context, x, y, width, totalH, themeColor);

        for (int i = 0; i < pickerSize; i++) {
            for (int j = 0; j < pickerSize; j++) {
                // Saturation rises left to right and value falls top to bottom, so the top-right
                // cell is full saturation and full value for the current hue.
                float s = (float) i / pickerSize;
                float v = 1.0f - ((float) j / pickerSize);

                int color = Color.HSBtoRGB(setting.hsv[0], s, v);
                context.method_25294(paletteX + i, paletteY + j, paletteX + i + 1, paletteY + j + 1, color | 0xFF000000);
            }
        }

        int hueX = paletteX + pickerSize + 2;
        int hueW = 8;
        for (int i = 0; i < pickerSize; i++) {
            float h = (float) i / pickerSize;
            int color = Color.HSBtoRGB(h, 1.0f, 1.0f);
            context.method_25294(hueX, paletteY + i, hueX + hueW, paletteY + i + 1, color | 0xFF000000);
        }

        int cursorX = paletteX + (int) (setting.hsv[1] * pickerSize);
        int cursorY = paletteY + (int) ((1.0f - setting.hsv[2]) * pickerSize);
        RenderUtils.drawBorder(context, cursorX - 2, cursorY - 2, 4, 4, 0xFFFFFFFF);
        int hueY = paletteY + (int) (setting.hsv[0] * pickerSize);
        context.method_25294(hueX - 1, hueY - 1, hueX + hueW + 1, hueY + 1, 0xFFFFFFFF);

        int alphaY = paletteY + pickerSize + 5;
        int alphaW = pickerSize + hueW + 2;
        int alphaH = 8;

        // The alpha byte is stripped so each column below can set its own, running from
        // transparent at the left to nearly opaque. With alphaW 85, column 17 gets alpha 51.
        int baseColor = Color.HSBtoRGB(setting.hsv[0], setting.hsv[1], setting.hsv[2]) & 0x00FFFFFF;
        for (int i = 0; i < alphaW; i++) {
            int a = (int) ((float) i / alphaW * 255);
            context.method_25294(paletteX + i, alphaY, paletteX + i + 1, alphaY + alphaH, (a << 24) | baseColor);
        }
        RenderUtils.drawBorder(context, paletteX, alphaY, alphaW, alphaH, 0xFFFFFFFF);
        int alphaKnobX = paletteX + (int) ((setting.alpha / 255.0f) * alphaW);
        context.method_25294(alphaKnobX - 1, alphaY - 1, alphaKnobX + 1, alphaY + alphaH + 1, 0xFFFFFFFF);

        int previewY = alphaY + alphaH + 5;
        int previewW = alphaW;
        int previewH = 12;
        context.method_25294(paletteX, previewY, paletteX + previewW, previewY + previewH, setting.getValue());
        RenderUtils.drawBorder(context, paletteX, previewY, previewW, previewH, 0xFFFFFFFF);

        // Drag input is applied after drawing, so this frame shows the old value and the next
        // frame shows the update. Positions are clamped to 0..1, so dragging past an edge pins the
        // value, e.g. a pointer right of the square gives saturation 1.
        if (pickingPalette) {
            float s = Math.max(0, Math.min(1, (float) (mouseX - paletteX) / pickerSize));
            float v = 1.0f - Math.max(0, Math.min(1, (float) (mouseY - paletteY) / pickerSize));
            setting.setHSV(setting.hsv[0], s, v);
        }
        if (pickingHue) {
            float h = Math.max(0, Math.min(1, (float) (mouseY - paletteY) / pickerSize));
            setting.setHSV(h, setting.hsv[1], setting.hsv[2]);
        }
        if (pickingAlpha) {
            int a = (int) (Math.max(0, Math.min(1, (float) (mouseX - paletteX) / alphaW)) * 255);
            setting.setAlpha(a);
        }
    }

    /**
     * Rebuilds render's layout from the same x, y and width, with hue width and alpha height
     * written as 8. The button is ignored, so any button starts a drag. Edges count as inside, and
     * true tells the caller the click was taken.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button, int x, int y, int width) {
        int pickerSize = width - 25;
        int paletteX = x + 5;
        int paletteY = y + 5;
        int hueX = paletteX + pickerSize + 2;
        int alphaY = paletteY + pickerSize + 5;
        int alphaW = pickerSize + 8 + 2;

        if (mouseX >= paletteX && mouseX <= paletteX + pickerSize &&
                mouseY >= paletteY && mouseY <= paletteY + pickerSize) {
            pickingPalette = true;
            return true;
        }
        if (mouseX >= hueX && mouseX <= hueX + 8 &&
                mouseY >= paletteY && mouseY <= paletteY + pickerSize) {
            pickingHue = true;
            return true;
        }

        if (mouseX >= paletteX && mouseX <= paletteX + alphaW &&
                mouseY >= alphaY && mouseY <= alphaY + 8) {
            pickingAlpha = true;
            return true;
        }
        return false;
    }
    public void mouseReleased() {
        pickingPalette = false;
        pickingHue = false;
        pickingAlpha = false;
    }
    /**
     * The picker handles neither typed text nor keys, so both report the input as not consumed.
     */
    public boolean charTyped(class_11905 input) {
        return false;
    }
    public boolean keyPressed(class_11908 input) {
        return false;
    }
}
