/*
 * Holds four public boolean settings, each on by default and labelled with an /xa subcommand. All
 * four are registered in the constructor in declaration order. The module has no behaviour of its
 * own beyond holding these flags.
 */
package ellalin.xenaddons.features.impl.dev;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.settings.BooleanSetting;

/**
 * Dev-tools panel: one toggle per debug subcommand.
 */
@Environment(EnvType.CLIENT)
public class DebugModule extends Module {

    public final BooleanSetting enableTitleTest       = new BooleanSetting("/xa title",      true);
    public final BooleanSetting enablePetRuleTest     = new BooleanSetting("/xa petrule",    true);
    public final BooleanSetting enableTiclassTest     = new BooleanSetting("/xa ticlass",    true);
    public final BooleanSetting enableSecretRoomTest  = new BooleanSetting("/xa secretroom", true);

    public DebugModule() {
        super("Debug", "Dev tools for testing features", Category.DEV);
        registerSetting(enableTitleTest);
        registerSetting(enablePetRuleTest);
        registerSetting(enableTiclassTest);
        registerSetting(enableSecretRoomTest);
    }
}
