/*
 * Holds the mod's id and the logger named after it; load only logs one line and keeps no state.
 */
package ellalin.xenaddons;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class XenAddons {
    public static final String MOD_ID = "xenaddons";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void load() {
        LOGGER.info("Loading XenAddons...");
    }
}
