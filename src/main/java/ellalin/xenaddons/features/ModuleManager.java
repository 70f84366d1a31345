/*
 * Keeps the list of modules that init fills in a fixed order, and looks modules up by class, by
 * name or by category. The colors field points to the same ColorsModule instance that is also in
 * the list. Each lookup walks the list from the start, so the first match wins and nothing is
 * cached.
 */
package ellalin.xenaddons.features;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ellalin.xenaddons.features.impl.dev.ColorsModule;
import ellalin.xenaddons.features.impl.dev.DebugModule;
import ellalin.xenaddons.features.impl.dev.EditHudModule;
import ellalin.xenaddons.features.impl.dungeons.AutoPetRuleTitleModule;
import ellalin.xenaddons.features.impl.dungeons.PlayersLeapedModule;
import ellalin.xenaddons.features.impl.dungeons.PosMsgModule;
import ellalin.xenaddons.features.impl.dungeons.PosTitlesModule;
import ellalin.xenaddons.features.impl.dungeons.SecretRoutesModule;
import ellalin.xenaddons.features.impl.misc.CommandAliasesModule;
import ellalin.xenaddons.features.impl.misc.Cursor189Module;
import ellalin.xenaddons.features.impl.misc.CustomSizeModule;
import ellalin.xenaddons.features.impl.misc.zguegaddons.ZguegAddonsModule;

@Environment(EnvType.CLIENT)
public class ModuleManager {
    /**
     * Registration order is the order of the modules in each ClickGUI panel and in the config.
     */
    public static final List<Module> modules = new ArrayList<>();
    /**
     * Set by init to the same instance it adds to modules; null until init runs.
     */
    public static ColorsModule colors;

    public static void init() {
        modules.add(new AutoPetRuleTitleModule());
        modules.add(new PosTitlesModule());
        modules.add(new PosMsgModule());
        modules.add(new PlayersLeapedModule());
        modules.add(new SecretRoutesModule());
        modules.add(new CommandAliasesModule());
        modules.add(new ZguegAddonsModule());
        modules.add(new Cursor189Module());
        modules.add(new CustomSizeModule());
        colors = new ColorsModule();
        modules.add(colors);
        modules.add(new DebugModule());
        modules.add(new EditHudModule());

        // Runs only after all twelve modules are in the list.
        CommandAliasesModule.init();
    }

    /**
     * Returns null when no module of that class is registered.
     */
    public static <T extends Module> T getModule(Class<T> clazz) {
        // The first module that is an instance of clazz wins, so a subclass registered earlier
        // would be returned for its parent class.
        for (Module module : modules) {
            if (clazz.isInstance(module)) return clazz.cast(module);
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on name; with duplicate names the earliest registered is
     * returned, and null when none matches.
     */
    public static Module getModule(String name) {
        for (Module module : modules) {
            if (module.name.equals(name)) return module;
        }
        return null;
    }

    /**
     * Builds a new list on each call, in registration order; a category with no modules gives an
     * empty list, not null.
     */
    public static List<Module> getModulesByCategory(Category category) {
        List<Module> result = new ArrayList<>();
        for (Module module : modules) {
            if (module.category == category) result.add(module);
        }
        return result;
    }
}
