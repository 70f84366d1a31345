/*
 * Checks that /xa debug subcommands print their sample output only while DebugModule is on and the
 * matching toggle is set.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.dev.DebugModule;
import ellalin.xenaddons.features.impl.dungeons.PosTitlesModule;

class DebugCommandsTest {
    @Test
    void debugSubcommandsRunOnlyWithDebugAndTheirToggleOn() {
        DebugModule debug = StandIn.module(DebugModule.class, false);
        StandIn.module(PosTitlesModule.class, true);
        // With Debug off, /xa title and the tick after it produce nothing, even though PosTitles
        // is on.
        assertEquals(List.of(), StandIn.run("/xa title", "tick"));

        debug.setEnabled(true);
        // Each subcommand prints a sample: title gives a position title for DebugPlayer, petrule
        // gives the AutoPet chat line, and secretroom gives a position.
        assertTrue(StandIn.run("/xa title", "tick").contains("[chat] §5[XenAddons]§r DebugPlayer (M) Reached Test Point!"));
        assertTrue(StandIn.run("/xa petrule").contains("[chat] §cAutopet §7> §6Golden Dragon"));
        assertTrue(StandIn.run("/xa secretroom").contains("[chat] §5[XenAddons]§r Pos: 0, 0"));

        debug.enableSecretRoomTest.setValue(false);
        assertEquals(List.of(), StandIn.run("/xa secretroom"));
        // Restores the toggle and turns Debug off for later tests.
        debug.enableSecretRoomTest.setValue(true);
        debug.setEnabled(false);
        StandIn.run("wait 300");
    }
}
