package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.dungeons.AutoPetRuleTitleModule;
import ellalin.xenaddons.features.impl.dungeons.PlayersLeapedModule;

class HudEditorTest {
    @Test
    void editHudOpensTheEditorWhoseBoxesDragScaleResetAndEscapeReturnsToTheClickGui() {
        AutoPetRuleTitleModule autoPet = StandIn.module(AutoPetRuleTitleModule.class, false);
        PlayersLeapedModule leaped = StandIn.module(PlayersLeapedModule.class, false);
        StandIn.run("/xa", "tick");
        // Edit HUD is the third row of the DEV panel at x 226.
        assertEquals(List.of("[screen] HudEditorScreen"), StandIn.run("click 230 80"));

        // The AutoPet box spans x 330..525 from y 220 at the default scale 2.5.
        StandIn.run("click 400 225", "drag 410 125", "release 410 125", "scroll 410 125 1");
        assertEquals(10, autoPet.getHudOffsetX());
        assertEquals(-120, autoPet.getHudOffsetY());
        assertEquals(2.55, autoPet.getHudScale(), 1e-9);

        leaped.setHudScale(2.0);
        // Reset placement sits in the bottom-right corner.
        StandIn.run("click 800 460");
        assertEquals(-20, autoPet.getHudOffsetY());
        assertEquals(1.0, leaped.getHudScale());
        assertEquals(List.of("[screen] ClickGUI"), StandIn.run("key 256"));
        StandIn.run("key 256");
        autoPet.setHudScale(2.5);
        autoPet.setHudOffsetX(0);
    }
}
