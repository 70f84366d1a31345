/*
 * Checks the dungeon alert modules. An AutoPet line becomes a HUD title plus a short chat line. A
 * teammate at a position, or calling one, gives a title, a chat line and harp sounds. The local
 * player's position goes to party chat once. Players inside a region are counted on the HUD.
 */
package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.dungeons.AutoPetRuleTitleModule;
import ellalin.xenaddons.features.impl.dungeons.PlayersLeapedModule;
import ellalin.xenaddons.features.impl.dungeons.PosMsgModule;
import ellalin.xenaddons.features.impl.dungeons.PosTitlesModule;

class DungeonAlertsTest {
    /**
     * The sound line each position alert is expected to produce; one alert must yield it five
     * times.
     */
    private static final String HARP = "[sound] minecraft:block.note_block.harp 0.7 1.6";

    @Test
    void autopetMessageBecomesAHudTitleAndAShortChatLine() {
        StandIn.module(AutoPetRuleTitleModule.class, true);
        assertEquals(List.of(), StandIn.run("game &cAutopet &aequipped your &7[Lvl 100] &6Golden Dragon!"));
        // The game line itself yields nothing, and the short chat line only comes on the next
        // tick.
        assertEquals(List.of("[chat] §cAutopet §7> §6Golden Dragon"), StandIn.run("tick"));
        // The HUD shows the pet name as the title and Autopet as the subtitle.
        assertTrue(StandIn.hud().containsAll(List.of("§6Golden Dragon", "§cAutopet§r")));

        StandIn.module(AutoPetRuleTitleModule.class, false);
        // With the module off, the game line passes through as a single output.
        assertEquals(1, StandIn.run("game &cAutopet &aequipped your &7[Lvl 1] &6Bee&a!").size());
    }

    @Test
    void aTeammateSeenAtOrCallingAPositionGivesATitleAChatLineAndFiveHarps() {
        // Starts from rejoin, so the tab and dungeon state come only from this test's lines.
        StandIn.rejoin();
        StandIn.module(PosMsgModule.class, false);
        StandIn.module(PosTitlesModule.class, true);
        // The tab entries give Alice and Bob their classes, and the 20 ticks let the tab header
        // mark the dungeon.
        StandIn.run("tab Alice [Berserk] Alice", "tab Bob [Mage] Bob", "tabheader Dungeon: Catacombs", "tick 20");

        StandIn.run("player Alice 5 180 5", "tick");
        // Alice is tagged (B) from Berserk; the wait gives all five harps time to appear.
        List<String> out = StandIn.run("tick", "wait 400");
        assertTrue(out.contains("[chat] §5[XenAddons]§r Alice (B) At P2!"));
        assertEquals(5, out.stream().filter(HARP::equals).count());
        assertTrue(StandIn.hud().contains("§cAlice (B) §eAt P2!"));
        // Two more ticks with Alice still in place yield nothing, so the alert fires once.
        assertEquals(List.of(), StandIn.run("tick 2"));

        // A party chat line saying at p2 alerts the same way for Bob, tagged (M) from Mage.
        out = StandIn.run("game &9Party &8> &b[MVP+] Bob&f: at p2", "tick", "wait 400");
        assertTrue(out.contains("[chat] §5[XenAddons]§r Bob (M) At P2!"));
        StandIn.module(PosTitlesModule.class, false);
    }

    @Test
    void theLocalPlayerAtAPositionTellsThePartyOnce() {
        StandIn.rejoin();
        StandIn.module(PosTitlesModule.class, false);
        StandIn.module(PosMsgModule.class, true);
        StandIn.run("tab Steve [Mage] Steve", "tabheader Dungeon: Catacombs", "tick 20");
        // Standing at 0, 180, 0 sends /pc At P2! and then a local announcing line.
        assertEquals(List.of("[server] /pc At P2!", "[chat] §5[XenAddons]§r Announcing -> At P2!"), StandIn.run("me Steve 0 180 0", "tick"));
        // A second tick at the same spot sends nothing more.
        assertEquals(List.of(), StandIn.run("tick"));
        StandIn.module(PosMsgModule.class, false);
    }

    @Test
    void playersInsideTheSpotsRegionAreCountedOnTheHud() {
        StandIn.rejoin();
        StandIn.module(PlayersLeapedModule.class, true);
        // The Floor VII and Maxor lines set up the boss fight. Of Alice, invisible Bob and far-off
        // Carl, only one is counted.
        StandIn.run("game The catacombs - Floor VII", "game [BOSS] Maxor: WELL! WELL! WELL!", "me Steve 2 109 104",
                "player Alice 10 110 100", "player Bob 12 110 100 invisible", "player Carl 90 110 100", "tick");
        assertTrue(StandIn.hud().contains("§41§9/4 Players Leaped"));
        StandIn.run("player Dan 0 120 60", "player Eve 15 140 130", "tick");
        // Dan and Eve add two, giving 3 of 4.
        assertTrue(StandIn.hud().contains("§93§9/4 Players Leaped"));
        StandIn.run("me Steve 0 70 0", "tick");
        // Once Steve drops to y 70, the line is gone from the HUD.
        assertFalse(StandIn.hud().stream().anyMatch(text -> text.contains("Players Leaped")));
        StandIn.module(PlayersLeapedModule.class, false);
    }
}
