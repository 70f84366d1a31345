package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class AnotherRenderingUtil {
    public static Runnable preRenderCallback;
    public static float boxLineWidth = 4.0f;
    public static float filledBoxAlpha = 0.5f;

    public static void register() {
    }
}
