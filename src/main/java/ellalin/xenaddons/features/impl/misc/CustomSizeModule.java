package ellalin.xenaddons.features.impl.misc;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.settings.BooleanSetting;

/**
 * Holds only the module toggle and the In Dungeon Only setting; this class applies no scaling
 * itself.
 */
@Environment(EnvType.CLIENT)
public class CustomSizeModule extends Module {

    public final BooleanSetting inDungeonOnly = new BooleanSetting("In Dungeon Only", false);

    public CustomSizeModule() {
        super("Custom Size", "Apply per-UUID custom player scale", Category.MISC);
        registerSetting(inDungeonOnly);
    }
}
