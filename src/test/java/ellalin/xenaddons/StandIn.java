package ellalin.xenaddons;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

import standin.Launcher;
import standin.Output;

import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.ModuleManager;

/**
 * Starts the mod once per test JVM through the stand-in launcher, as the game would, with Steve in
 * the world; tests then feed it typed lines and read what came out.
 */
public final class StandIn {
    private static Launcher launcher;

    private StandIn() {
    }

    public static synchronized void start() {
        if (launcher != null) return;
        new File(System.getProperty("fabric.configDir"), "xenaddons_config.json").delete();
        launcher = new Launcher();
        launcher.start();
        launcher.run("me Steve 0 70 0");
        Output.take();
    }

    /** Runs the lines and returns what they printed. */
    public static List<String> run(String... lines) {
        start();
        Output.take();
        for (String line : lines) launcher.run(line);
        return Output.take();
    }

    /** Joins a new world (the join event resets the dungeon state) with an empty tab header and footer. */
    public static void rejoin() {
        start();
        class_310 client = class_310.method_1551();
        client.join("Steve");
        client.field_1705.method_1750().method_1925(null);
        client.field_1705.method_1750().method_1924(null);
        run("me Steve 0 70 0");
    }

    /** The text runs one HUD frame draws. */
    public static List<String> hud() {
        class_332 context = new class_332(new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB));
        HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        return context.texts;
    }

    public static <T extends Module> T module(Class<T> clazz, boolean enabled) {
        start();
        T module = ModuleManager.getModule(clazz);
        module.setEnabled(enabled);
        return module;
    }
}
