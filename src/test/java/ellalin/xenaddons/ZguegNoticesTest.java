/*
 * Checks ZguegAddons' chat automation. The class message is echoed to party chat, and a rise to
 * five crypts in the tab footer sends one party notice. Party bang commands are answered only
 * while commands and that command's own toggle are on. Each test sets its toggles back at the end,
 * because module state outlives the test.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.misc.zguegaddons.ZguegAddonsModule;

class ZguegNoticesTest {
    @Test
    void classAndFiveCryptsNoticesGoToPartyChat() {
        // A fresh join with an empty tab keeps crypt counts from earlier tests out.
        StandIn.rejoin();
        ZguegAddonsModule zgueg = StandIn.module(ZguegAddonsModule.class, true);
        zgueg.classNotify.setValue(true);
        zgueg.cryptsNotify.setValue(true);
        assertEquals(List.of("[server] /pc You have selected the Mage Dungeon Class!", "[chat] You have selected the Mage Dungeon Class!"),
                StandIn.run("game You have selected the Mage Dungeon Class!"));

        // Four crypts are seen first, so the next footer is a rise to five.
        StandIn.run("tabheader Dungeon: Catacombs", "tabfooter Crypts: 4", "tick 20");
        assertEquals(List.of("[server] /pc [ZguegAddons] 5 crypts reached!"), StandIn.run("tabfooter Crypts: 5", "tick 20"));
        // Twenty more ticks at five crypts send nothing more, so the notice goes out once.
        assertEquals(List.of(), StandIn.run("tick 20"));
        zgueg.classNotify.setValue(false);
        zgueg.cryptsNotify.setValue(false);
    }

    @Test
    void partyBangCommandsAnswerOnlyWithCommandsAndTheirToggleOn() {
        ZguegAddonsModule zgueg = StandIn.module(ZguegAddonsModule.class, true);
        String py = "game &9Party &8> &b[MVP+] Alice&f: !py Bob";
        // One output line comes out while commands are off.
        assertEquals(1, StandIn.run(py).size());
        zgueg.commandsEnabled.setValue(true);
        assertEquals("[server] /pc Bob can't py big gwer", StandIn.run(py).get(0));
        // The party prefix also matches without colour codes.
        assertEquals("[server] /pc kvmarlowe is not gay", StandIn.run("game Party > Alice: !gay kvmarlowe").get(0));
        zgueg.cmdPy.setValue(false);
        // Turning off cmdPy alone silences !py again.
        assertEquals(1, StandIn.run(py).size());
        zgueg.cmdPy.setValue(true);
        zgueg.commandsEnabled.setValue(false);
    }
}
