/*
 * Saves every registered module's enabled flag and its boolean, color, number and keybind settings
 * to xenaddons_config.json in the Fabric config directory, and applies that file back onto the
 * modules. save builds the tree {"Modules": {moduleName: {"enabled": ..., "settings":
 * {settingName: value}}}} from ModuleManager.modules. load walks the same list and looks up each
 * module and setting by name, so renaming either orphans its stored value. Entries in the file
 * with no matching module or setting are ignored.
 */
package ellalin.xenaddons.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.settings.BooleanSetting;
import ellalin.xenaddons.settings.ColorSetting;
import ellalin.xenaddons.settings.KeybindSetting;
import ellalin.xenaddons.settings.NumberSetting;
import ellalin.xenaddons.settings.Setting;

@Environment(EnvType.CLIENT)
public class ConfigManager {
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "xenaddons_config.json");
    /**
     * Pretty printing writes the file indented across several lines rather than on one line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void save() {
        JsonObject json = new JsonObject();
        JsonObject modulesObj = new JsonObject();

        for (Module module : ModuleManager.modules) {
            JsonObject moduleJson = new JsonObject();
            moduleJson.addProperty("enabled", module.isEnabled());

            JsonObject settingsJson = new JsonObject();
            // Settings of any other type are left out of the file. A module or setting name that
            // repeats overwrites the earlier entry, since JsonObject keys are unique.
            for (Setting<?> setting : module.settings) {
                if (setting instanceof BooleanSetting) {
                    settingsJson.addProperty(setting.name, (Boolean) setting.getValue());
                } else if (setting instanceof ColorSetting) {
                    settingsJson.addProperty(setting.name, (Integer) setting.getValue());
                } else if (setting instanceof NumberSetting) {
                    settingsJson.addProperty(setting.name, (Number) setting.getValue());
                } else if (setting instanceof KeybindSetting) {
                    settingsJson.addProperty(setting.name, (Integer) setting.getValue());
                }
            }
            moduleJson.add("settings", settingsJson);
            modulesObj.add(module.name, moduleJson);
        }
        json.add("Modules", modulesObj);

        // FileWriter creates or truncates the file. If writing fails, the stack trace is printed
        // and nothing is thrown to the caller, including the shutdown hook.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(json, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        // On a first run this writes the current in-memory values out as the initial file and
        // skips reading.
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            JsonElement rootElement = JsonParser.parseReader(reader);
            // A root that is not an object, or that lacks "Modules", returns quietly and leaves
            // every module unchanged.
            if (!rootElement.isJsonObject()) return;
            JsonObject root = rootElement.getAsJsonObject();

            if (!root.has("Modules")) return;
            JsonObject modulesObj = root.getAsJsonObject("Modules");

            for (Module module : ModuleManager.modules) {
                if (modulesObj.has(module.name)) {
                    JsonElement moduleElement = modulesObj.get(module.name);
                    if (!moduleElement.isJsonObject()) continue;
                    JsonObject moduleJson = moduleElement.getAsJsonObject();

                    if (moduleJson.has("enabled")) {
                        boolean enabled = moduleJson.get("enabled").getAsBoolean();
                        // setEnabled is called only when the stored state differs, so a module
                        // already in that state gets no call.
                        if (enabled != module.isEnabled()) {
                            module.setEnabled(enabled);
                        }
                    }

                    if (moduleJson.has("settings")) {
                        JsonObject settingsJson = moduleJson.getAsJsonObject("settings");
                        for (Setting<?> setting : module.settings) {
                            if (settingsJson.has(setting.name)) {
                                // Each value is read as the type save wrote: ColorSetting and
                                // KeybindSetting as int, NumberSetting as double. A string such as
                                // "abc" where a number is expected throws NumberFormatException,
                                // which the catch below handles.
                                if (setting instanceof BooleanSetting) {
                                    ((BooleanSetting) setting).setValue(settingsJson.get(setting.name).getAsBoolean());
                                } else if (setting instanceof ColorSetting) {
                                    ((ColorSetting) setting).setValue(settingsJson.get(setting.name).getAsInt());
                                } else if (setting instanceof NumberSetting) {
                                    ((NumberSetting) setting).setValue(settingsJson.get(setting.name).getAsDouble());
                                } else if (setting instanceof KeybindSetting) {
                                    ((KeybindSetting) setting).setValue(settingsJson.get(setting.name).getAsInt());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | JsonParseException | ClassCastException | IllegalStateException
                | UnsupportedOperationException | NumberFormatException e) {
            // A file that is not valid JSON is reported and leaves every module as it is. A section
            // or value of the wrong type is reported too; loading stops there.
            e.printStackTrace();
        }
    }
}
