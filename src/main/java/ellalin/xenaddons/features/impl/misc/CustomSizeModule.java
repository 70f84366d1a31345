package ellalin.xenaddons.features.impl.misc;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.settings.BooleanSetting;

/**
 * Holds the module toggle and the In Dungeon Only setting; MixinPlayerEntityRenderer scales the
 * players' models by them.
 */
@Environment(EnvType.CLIENT)
public class CustomSizeModule extends Module {

    public final BooleanSetting inDungeonOnly = new BooleanSetting("In Dungeon Only", false);

    public CustomSizeModule() {
        super("Custom Size", "Apply per-UUID custom player scale", Category.MISC);
        registerSetting(inDungeonOnly);
    }

    /**
     * Implemented on the player render state, which carries no UUID of its own.
     */
    @Environment(EnvType.CLIENT)
    public interface PlayerUuidHolder {
        UUID xenaddons$getUuid();

        void xenaddons$setUuid(UUID uuid);
    }
}
