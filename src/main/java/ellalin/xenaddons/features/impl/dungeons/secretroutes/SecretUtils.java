package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SecretUtils {
    public static void renderSecrets() {
    }

    public static void renderingCallback(JsonObject step, int index) {
    }
}
