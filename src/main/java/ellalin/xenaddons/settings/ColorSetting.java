package ellalin.xenaddons.settings;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * An ARGB colour. hsv and alpha mirror the value for the colour picker, and every way of setting
 * it keeps the three in step.
 */
@Environment(EnvType.CLIENT)
public class ColorSetting extends Setting<Integer> {
    public boolean expanded = false;
    public final float[] hsv = new float[3];
    public int alpha;

    public ColorSetting(String name, int defaultValue) {
        super(name, defaultValue);
        syncFromValue(defaultValue);
    }

    @Override
    public void setValue(Integer value) {
        syncFromValue(value);
        super.setValue(value);
    }

    /**
     * Keeps hsv as given, so a hue survives while saturation or value is 0.
     */
    public void setHSV(float h, float s, float v) {
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        super.setValue((alpha << 24) | (Color.HSBtoRGB(h, s, v) & 0x00FFFFFF));
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        super.setValue((alpha << 24) | (getValue() & 0x00FFFFFF));
    }

    private void syncFromValue(int argb) {
        alpha = (argb >>> 24) & 0xFF;
        Color.RGBtoHSB((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, hsv);
    }
}
