package ellalin.xenaddons.settings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A number kept within min..max and on a multiple of increment from min.
 */
@Environment(EnvType.CLIENT)
public class NumberSetting extends Setting<Double> {
    private final double min;
    private final double max;
    private final double increment;

    public NumberSetting(String name, double defaultValue, double min, double max, double increment) {
        super(name, defaultValue);
        this.min = min;
        this.max = max;
        this.increment = increment;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /**
     * Snaps to the nearest step, then clamps. With min 0 and increment 0.1, 0.46 becomes 0.5.
     */
    @Override
    public void setValue(Double value) {
        double steps = Math.round((value - min) / increment);
        // Rounded to 10 decimals so steps like 0.1 do not pile up float error.
        double snapped = Math.round((min + steps * increment) * 1e10) / 1e10;
        super.setValue(Math.max(min, Math.min(max, snapped)));
    }
}
