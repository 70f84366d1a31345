package ellalin.xenaddons.settings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A GLFW key code; -1 is unbound and -100 - button is a mouse button.
 */
@Environment(EnvType.CLIENT)
public class KeybindSetting extends Setting<Integer> {
    public KeybindSetting(String name, int defaultKey) {
        super(name, defaultKey);
    }

    public int getKey() {
        return getValue();
    }

    public void setKey(int key) {
        setValue(key);
    }
}
