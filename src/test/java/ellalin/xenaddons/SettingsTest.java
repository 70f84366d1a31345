/*
 * Checks that a number setting snaps to its increment and clamps to its range. It also checks that
 * a colour setting keeps its ARGB value, alpha byte and HSV in step, whichever of them is set.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.settings.ColorSetting;
import ellalin.xenaddons.settings.NumberSetting;

class SettingsTest {
    @Test
    void numbersSnapToTheirIncrementWithinTheRange() {
        NumberSetting alpha = new NumberSetting("Box Alpha", 0.5, 0.0, 1.0, 0.1);
        // 0.46 is nearer 0.5 than 0.4.
        alpha.setValue(0.46);
        assertEquals(0.5, alpha.getValue());
        // Out-of-range values end at the nearest bound.
        alpha.setValue(-0.05);
        assertEquals(0.0, alpha.getValue());
        alpha.setValue(7.0);
        assertEquals(1.0, alpha.getValue());
    }

    @Test
    void colourValueHsvAndAlphaStayInStep() {
        ColorSetting color = new ColorSetting("Line color", 0x80FF0000);
        assertEquals(0x80, color.alpha);
        assertArrayEquals(new float[]{0f, 1f, 1f}, color.hsv);

        color.setHSV(1 / 3f, 1f, 1f);
        // Hue 1/3 is pure green, and the alpha 0x80 from the constructor stays.
        assertEquals(0x8000FF00, color.getValue());
        color.setAlpha(0xFF);
        assertEquals(0xFF00FF00, color.getValue());
        color.setValue(0x400000FF);
        assertEquals(0x40, color.alpha);
        assertEquals(2 / 3f, color.hsv[0], 1e-6);
    }
}
