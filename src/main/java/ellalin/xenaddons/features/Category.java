package ellalin.xenaddons.features;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * ClickGUI lays out one panel per category, in this order.
 */
@Environment(EnvType.CLIENT)
public enum Category {
    DUNGEON("Dungeon"),
    MISC("Misc"),
    DEV("Dev");

    public final String name;

    Category(String name) {
        this.name = name;
    }
}
