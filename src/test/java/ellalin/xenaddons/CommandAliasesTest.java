/*
 * Checks that typed aliases reach the server as their full commands, and that nothing is sent when
 * the module or an alias's own toggle is off.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.misc.CommandAliasesModule;

class CommandAliasesTest {
    @Test
    void aliasesSendTheirServerCommands() {
        StandIn.module(CommandAliasesModule.class, true);
        // The three aliases come out in order: /dung warps, /pk passes its argument to /p kick,
        // and /m7 joins floor seven of Master Catacombs.
        assertEquals(List.of("[server] /warp dungeon_hub", "[server] /p kick Bob", "[server] /joininstance MASTER_CATACOMBS_FLOOR_SEVEN"),
                StandIn.run("/dung", "/pk Bob", "/m7"));
        // /lsb gives two server commands, /l and then /play sb; the wait step lets the second one
        // appear in the same output.
        assertEquals(List.of("[server] /l", "[server] /play sb"), StandIn.run("/lsb", "wait 700"));
    }

    @Test
    void nothingIsSentWithTheModuleOffTheAliasToggleOffOrAMissingName() {
        CommandAliasesModule aliases = StandIn.module(CommandAliasesModule.class, false);
        assertEquals(List.of(), StandIn.run("/pd"));
        aliases.setEnabled(true);
        aliases.partyTransfer.setValue(false);
        assertEquals(List.of(), StandIn.run("/pt Bob"));
        aliases.partyTransfer.setValue(true);
        // /pk with no name sends nothing to the server and yields only the unknown-command line.
        List<String> out = StandIn.run("/pk");
        assertEquals(1, out.size());
        assertEquals("[chat] §cUnknown or incomplete command: pk", out.get(0));
        // A command that is no alias goes to the server as typed.
        assertEquals(List.of("[server] /p list"), StandIn.run("/p list"));
    }
}
