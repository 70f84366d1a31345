/*
 * Dev-category module whose one colour setting, default 0xFFA020F0, is read through getColor as
 * the GUI theme colour; the setting is marked expanded before registration.
 */
package ellalin.xenaddons.features.impl.dev;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.settings.ColorSetting;

@Environment(EnvType.CLIENT)
public class ColorsModule extends Module {

    public final ColorSetting menuColor = new ColorSetting("Menu Color", 0xFFA020F0);

    public ColorsModule() {
        super("Colors", "Change the GUI theme color", Category.DEV);
        menuColor.expanded = true;
        registerSetting(menuColor);
    }

    public int getColor() {
        return menuColor.getValue();
    }
}
