package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.misc.CommandAliasesModule;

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
    }
}
