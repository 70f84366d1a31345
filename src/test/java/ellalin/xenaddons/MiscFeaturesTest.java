package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.config.GoatedPlayersManager;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.utils.HypixelItemManager;

class MiscFeaturesTest {
    @Test
    void theColorsSettingIsTheClickGuiThemeColour() throws IOException {
        ModuleManager.colors.menuColor.setValue(0xFF00FF00);
        File shot = new File("target/theme.png");
        StandIn.run("/xa", "tick", "shot " + shot.getPath(), "key 256");
        // Green 255 at 70% is 178.5, kept as 178 or 0xB2, so the header pixel at (22, 42) should
        // read 0xFF00B200.
        BufferedImage image = ImageIO.read(shot);
        // The header is the theme colour at 70%, the enabled-module fill the colour itself.
        assertEquals(0xFF00B200, image.getRGB(22, 42));
        // Sets the static colour to 0xFFA020F0 afterwards, so later tests in this JVM do not draw
        // with green.
        ModuleManager.colors.menuColor.setValue(0xFFA020F0);
    }

    @Test
    void theItemListLoadsInTheBackgroundAtStart() throws InterruptedException {
        StandIn.start();
        // Polls up to 50 times at 100 ms, about five seconds, and stops at the first poll that
        // finds the map filled.
        for (int i = 0; i < 50 && HypixelItemManager.ITEMS.isEmpty(); i++) Thread.sleep(100);
        assertEquals("Spirit Leap", HypixelItemManager.ITEMS.get("SPIRIT_LEAP").get("name").getAsString());
    }

    @Test
    void goatedPlayersAreFoundByNameInAnyCase() {
        StandIn.start();
        assertTrue(GoatedPlayersManager.isGoated("KvMarlowe"));
        // marlowes shares letters with a listed name but is not one, so it is not found.
        assertFalse(GoatedPlayersManager.isGoated("marlowes"));
        assertEquals("§d§lkv§5§lMarlowe§r", GoatedPlayersManager.getDisplayName("KVMARLOWE"));
        assertEquals("Bob", GoatedPlayersManager.getDisplayName("Bob"));
        // Zeroing an entry of one returned array leaves the next call's result whole.
        GoatedPlayersManager.getHighlightColor("qwrt")[0] = 0;
        assertArrayEquals(new int[]{255, 255, 255, 127}, GoatedPlayersManager.getHighlightColor("qwrt"));
        // "Hessling," comes out as "hessling ," while marl62x is left as it was.
        assertEquals("gg hessling , not marl62x", GoatedPlayersManager.applyVisualWords("gg Hessling, not marl62x"));
    }
}
