package ellalin.xenaddons.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ChatUtils {
    private static final String PREFIX = "§5[XenAddons]§r ";

    /**
     * A client-side chat line to the player; nothing is shown while there is no player.
     */
    public static void info(String text) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) mc.field_1724.method_7353(class_2561.method_30163(PREFIX + text), false);
    }
}
