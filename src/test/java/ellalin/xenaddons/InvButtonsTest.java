package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ellalin.xenaddons.config.InvButtonManager;

class InvButtonsTest {
    /** Starts the mod first, so the buttons a former run saved are dropped after it loads them. */
    @BeforeEach
    void noButtons() {
        StandIn.start();
        InvButtonManager.BUTTONS.clear();
    }

    // The inventory frame's top-left is (339, 157); a button added by a click is centred on it.
    @Test
    void aButtonAddedInTheEditorSendsItsCommandFromTheInventoryAndOnlyThere() {
        assertEquals(List.of("[screen] GuiInvButtonMenu", "[screen] GuiInvButtonEditor"),
                StandIn.run("/invbuttons", "tick", "click 427 38"));
        StandIn.run("click 400 200", "type /warp dungeon_hubx", "key 259", "key 256", "key 256", "inventory");
        assertEquals(List.of("[server] /warp dungeon_hub"), StandIn.run("click 400 200"));
        // The button spans x 392..407 and y 192..207.
        assertEquals(List.of("[screen] none"), StandIn.run("click 408 200", "click 400 191", "close"));
    }

    @Test
    void movedAndRemovedButtonsAreSavedAndReadBackAtTheNextStart() {
        StandIn.run("/invbuttons", "tick", "click 427 38", "click 400 200", "type warp a", "drag 460 260", "release 460 260",
                "click 350 170", "type warp b", "click 350 170 1", "key 256", "key 256");
        InvButtonManager.BUTTONS.clear();
        InvButtonManager.load();
        // A moved from (400, 200) to (460, 260); B was removed.
        assertEquals(List.of("[screen] class_490", "[server] /warp a", "[screen] none"),
                StandIn.run("inventory", "click 400 200", "click 350 170", "click 460 260", "close"));
    }
}
