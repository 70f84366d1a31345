/*
 * Dev-category module whose click opens the HUD editor on top of the screen showing at the time.
 */
package ellalin.xenaddons.features.impl.dev;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.gui.HudEditorScreen;

/**
 * Dev-mode shortcut to open the HUD editor.
 */
@Environment(EnvType.CLIENT)
public class EditHudModule extends Module {

    public EditHudModule() {
        super("Edit HUD", "Open the HUD editor", Category.DEV);
    }

    @Override
    public void onClick() {
        // With no screen open nothing happens; otherwise the current screen is passed to the
        // editor's constructor.
        if (mc.field_1755 == null) return;
        mc.method_1507(new HudEditorScreen(mc.field_1755));
    }
}
