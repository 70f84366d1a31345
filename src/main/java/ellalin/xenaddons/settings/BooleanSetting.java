package ellalin.xenaddons.settings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * An on/off setting. expanded opens its child settings in the ClickGUI; it starts collapsed.
 */
@Environment(EnvType.CLIENT)
public class BooleanSetting extends Setting<Boolean> {
    public boolean expanded = false;

    public BooleanSetting(String name, boolean defaultValue) {
        super(name, defaultValue);
    }

    public void toggle() {
        setValue(!getValue());
    }
}
