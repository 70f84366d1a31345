package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.misc.CommandAliasesModule;
import ellalin.xenaddons.features.impl.misc.zguegaddons.ZguegAddonsModule;

class ClickGuiTest {
    @Test
    void bareXaOpensTheClickGuiOnTheNextTickAndAClickTogglesAModule() {
        CommandAliasesModule aliases = StandIn.module(CommandAliasesModule.class, false);
        assertEquals(List.of(), StandIn.run("/xa"));
        assertEquals(List.of("[screen] ClickGUI"), StandIn.run("tick"));
        // Command Aliases is the first row of the MISC panel at x 123, rows from y 53.
        StandIn.run("click 130 56");
        assertTrue(aliases.isEnabled());
        assertEquals(List.of("[screen] none"), StandIn.run("key 256"));
        assertEquals(List.of("[screen] ClickGUI"), StandIn.run("/xenaddons", "tick"));
        StandIn.run("key 256");
    }

    @Test
    void rightClickShowsSettingsWhoseRowsToggleAndAFoldedOrDraggedPanelMovesItsRows() {
        CommandAliasesModule aliases = StandIn.module(CommandAliasesModule.class, false);
        aliases.warpDungeon.setValue(true);
        // Right click opens the settings below the row; the first, "/d, /dung", sits at y 65.
        StandIn.run("/xa", "tick", "click 130 56 1", "click 130 70");
        assertFalse(aliases.warpDungeon.getValue());
        assertFalse(aliases.isEnabled());

        // A folded panel takes no clicks on its rows.
        StandIn.run("click 150 45 1", "click 130 56");
        assertFalse(aliases.isEnabled());
        StandIn.run("click 150 45 1");

        // Dragged by its header 100 px down, the panel's first row moves with it.
        StandIn.run("click 150 45", "drag 150 145", "release 150 145", "click 130 156");
        assertTrue(aliases.isEnabled());
        StandIn.run("key 256");
        aliases.warpDungeon.setValue(true);
    }

    @Test
    void childSettingsShowOnlyWhileTheirParentIsOnAndExpanded() {
        ZguegAddonsModule zgueg = StandIn.module(ZguegAddonsModule.class, false);
        zgueg.chatHider.setValue(false);
        zgueg.chatHider.expanded = true;
        assertFalse(zgueg.hideRadioMessages.isVisible());
        zgueg.chatHider.setValue(true);
        assertTrue(zgueg.hideRadioMessages.isVisible());
        zgueg.chatHider.expanded = false;
        assertFalse(zgueg.hideRadioMessages.isVisible());
        zgueg.chatHider.setValue(false);

        // In the GUI the switch on the right toggles Chat Hider; the arrow on the left expands it.
        StandIn.run("/xa", "tick", "click 130 70 1", "click 197 82");
        assertTrue(zgueg.chatHider.getValue());
        assertFalse(zgueg.chatHider.expanded);
        StandIn.run("click 128 82", "key 256");
        assertTrue(zgueg.chatHider.expanded);
        zgueg.chatHider.setValue(false);
        zgueg.chatHider.expanded = false;
    }
}
