package ellalin.xenaddons.features;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import ellalin.xenaddons.settings.Setting;

/**
 * A toggleable feature with its settings, in registration order. Modules start disabled.
 */
@Environment(EnvType.CLIENT)
public class Module {
    public final String name;
    public final String description;
    public final Category category;
    public final List<Setting<?>> settings = new ArrayList<>();
    protected final class_310 mc = class_310.method_1551();
    private boolean enabled = false;

    public Module(String name, String description, Category category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * onEnable or onDisable runs only on an actual change.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    /**
     * A left click in the ClickGUI toggles the module unless a module overrides this.
     */
    public void onClick() {
        setEnabled(!enabled);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    protected void registerSetting(Setting<?> setting) {
        settings.add(setting);
    }
}
