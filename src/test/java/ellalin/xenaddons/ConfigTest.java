/*
 * Checks that closing the ClickGUI writes the config and that ConfigManager.load restores from it
 * a module's enabled state, a setting, a HUD scale and the menu colour. A file that is broken or
 * has a section of the wrong type leaves the modules unchanged.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.config.ConfigManager;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.features.impl.dungeons.AutoPetRuleTitleModule;
import ellalin.xenaddons.features.impl.misc.zguegaddons.ZguegAddonsModule;

class ConfigTest {
    /**
     * This file is overwritten directly by the second test.
     */
    private static final File FILE = new File(System.getProperty("fabric.configDir"), "xenaddons_config.json");

    @Test
    void closingTheClickGuiSavesWhatTheNextLoadReadsBack() {
        ZguegAddonsModule zgueg = StandIn.module(ZguegAddonsModule.class, true);
        AutoPetRuleTitleModule autoPet = StandIn.module(AutoPetRuleTitleModule.class, false);
        zgueg.cmdGay.setValue(false);
        autoPet.setHudScale(3.0);
        ModuleManager.colors.menuColor.setValue(0x8011AA22);
        // Escape (key 256) closes the ClickGUI, which is the save this test relies on.
        StandIn.run("/xa", "tick", "key 256");

        // Every saved value is changed before loading, so each assertion below proves the file's
        // value won.
        zgueg.setEnabled(false);
        zgueg.cmdGay.setValue(true);
        autoPet.setHudScale(1.0);
        ModuleManager.colors.menuColor.setValue(0xFFA020F0);
        ConfigManager.load();

        assertTrue(zgueg.isEnabled());
        assertFalse(zgueg.cmdGay.getValue());
        assertEquals(3.0, autoPet.getHudScale());
        // getColor returns the full ARGB value, including the 0x80 alpha.
        assertEquals(0x8011AA22, ModuleManager.colors.getColor());
        // Puts back the defaults changed above.
        zgueg.cmdGay.setValue(true);
        ModuleManager.colors.menuColor.setValue(0xFFA020F0);
    }

    @Test
    void aFileThatIsNotJsonOrHoldsASectionOfTheWrongTypeLeavesEveryModuleAsItIs() throws IOException {
        ZguegAddonsModule zgueg = StandIn.module(ZguegAddonsModule.class, true);
        // First a truncated JSON text, then a Modules section that is an array rather than an
        // object.
        Files.writeString(FILE.toPath(), "{\"Modules\": {\"ZguegAddons\": {\"enabled\": fal");
        ConfigManager.load();
        assertTrue(zgueg.isEnabled());
        Files.writeString(FILE.toPath(), "{\"Modules\": []}");
        ConfigManager.load();
        assertTrue(zgueg.isEnabled());
        // Saves the current state so the hand-written contents are not left behind.
        ConfigManager.save();
    }
}
