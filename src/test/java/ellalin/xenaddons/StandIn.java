package ellalin.xenaddons;

import java.io.File;
import java.util.List;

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

    public static <T extends Module> T module(Class<T> clazz, boolean enabled) {
        start();
        T module = ModuleManager.getModule(clazz);
        module.setEnabled(enabled);
        return module;
    }
}
