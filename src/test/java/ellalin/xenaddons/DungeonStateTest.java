/*
 * Checks that DungeonUtils reads the floor, crypts, elapsed time and classes from the tab list,
 * sidebar and chat, tracks phase and stage from boss and terminal lines, and resets on a ready
 * line.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.utils.DungeonUtils;

class DungeonStateTest {
    @Test
    void tabSidebarAndChatSetTheDungeonState() {
        StandIn.rejoin();
        StandIn.run("tab Alice &d[Healer] Alice", "tabheader &aDungeon: &7Catacombs", "tabfooter Crypts: 3",
                "sidebar The Catacombs (F7)", "sidebar Time Elapsed: 1:05", "tick 20");
        assertTrue(DungeonUtils.inDungeon());
        assertEquals(7, DungeonUtils.floorNumber);
        // The crypt count comes from the tab footer, and Time Elapsed 1:05 gives 65 seconds.
        assertEquals(3, DungeonUtils.crypts);
        assertEquals(65, DungeonUtils.dungeonSeconds);
        assertEquals("Healer", DungeonUtils.getPlayerClass("Alice"));

        StandIn.run("game [BOSS] Storm: Pathetic Maxor, just like expected.", "game Bob activated a terminal! (7/7)");
        // Storm's line sets phase 2, and a full 7/7 terminal counter makes stage 1.
        assertEquals(2, DungeonUtils.currentPhase);
        assertEquals(1, DungeonUtils.currentStage);
        // A ready line resets the floor to 0 and forgets the classes.
        StandIn.run("game Bob is now ready!");
        assertEquals(0, DungeonUtils.floorNumber);
        assertNull(DungeonUtils.getPlayerClass("Alice"));
    }

    @Test
    void partyLinesAreNoTimeAndStagesCountOnlyFullCountersOnFloorSeven() {
        StandIn.rejoin();
        StandIn.run("sidebar Time Elapsed: 2:00", "sidebar Party (4): 0:59", "tick 20");
        // Only Time Elapsed counts: 2:00 gives 120, and the Party line's 0:59 is ignored.
        assertEquals(120, DungeonUtils.dungeonSeconds);

        StandIn.run("game Bob activated a terminal! (7/7)");
        // Before the floor is known to be seven, a full counter does not advance the stage.
        assertEquals(0, DungeonUtils.currentStage);
        StandIn.run("game The catacombs - Floor VII", "game Bob activated a terminal! (6/7)", "game Bob completed a device! (8/8)");
        // On floor seven, 6/7 is not full but 8/8 is, giving stage 1.
        assertEquals(1, DungeonUtils.currentStage);
        StandIn.run("game [BOSS] Storm: I should have known that I stood no chance.");
        // After Storm's last line, the stage stays at 1 and the phase reads 2.
        assertEquals(1, DungeonUtils.currentStage);
        assertEquals(2, DungeonUtils.currentPhase);
    }
}
