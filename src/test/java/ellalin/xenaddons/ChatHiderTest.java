/*
 * Checks that a radio-signal game message reaches chat while ZguegAddons' Chat Hider is off, and
 * is dropped once it is on.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.misc.zguegaddons.ZguegAddonsModule;

class ChatHiderTest {
    @Test
    void radioLinesAreHiddenOnlyWhileChatHiderIsOn() {
        ZguegAddonsModule zgueg = StandIn.module(ZguegAddonsModule.class, true);
        zgueg.chatHider.setValue(false);
        assertEquals(List.of("[chat] Your radio signal is strong!"), StandIn.run("game Your radio signal is strong!"));
        zgueg.chatHider.setValue(true);
        assertEquals(List.of(), StandIn.run("game Your radio signal is strong!"));
        // Leaves the module disabled again when the test ends.
        zgueg.setEnabled(false);
    }
}
