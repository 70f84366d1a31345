package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

import ellalin.xenaddons.features.impl.dev.DebugModule;
import ellalin.xenaddons.features.impl.dungeons.SecretRoutesModule;
import ellalin.xenaddons.features.impl.dungeons.secretroutes.OnEnterNewRoom;
import ellalin.xenaddons.features.impl.dungeons.secretroutes.Room;

/** The shipped Example Room, built in a dungeon cell of its own for each test. */
class SecretRoutesTest {
    /**
     * Indexed by rotation, so rotation 3 puts the marker at x - 15, z + 15 from the centre.
     */
    private static final String[] MARKER = {"-15 -15", "15 -15", "15 15", "-15 15"};

    /** Builds the room's centre column and its marker at the rotation's corner, then walks in. */
    private static Room enter(int cx, int cz, int rotation) {
        StandIn.module(SecretRoutesModule.class, true);
        String[] m = MARKER[rotation].split(" ");
        // For rotation 3 at (-153, -185), the marker goes to (-168, 100, -170).
        StandIn.run("block " + cx + " 100 " + cz + " minecraft:stone_bricks", "block " + cx + " 69 " + cz + " minecraft:stone",
                "block " + (cx + Integer.parseInt(m[0])) + " 100 " + (cz + Integer.parseInt(m[1])) + " minecraft:blue_terracotta",
                "tab Dungeon Dungeon: Catacombs", "me Steve " + cx + " 70 " + cz, "tick 21");
        // currentRoom is static, so this is whichever room the module last recognised.
        return OnEnterNewRoom.currentRoom;
    }

    private static List<String> chat(String line) {
        return StandIn.run(line).stream().map(l -> l.replace("[chat] §5[XenAddons]§r ", "")).toList();
    }

    @Test
    void theRoomIsFoundWithItsRotation() {
        enter(-153, -185, 3);
        StandIn.module(DebugModule.class, true);
        List<String> out = chat("/xa secretroom");
        assertTrue(out.contains("Current Room: §aExample Room"), out.toString());
        assertTrue(out.contains("Rotation: §e3"), out.toString());
    }

    @Test
    void routePointsTurnWithTheRoomAboutItsMarkedCorner() {
        // The secret's offset for each rotation is (-12, -13) turned a quarter each step, (x, z)
        // to (-z, x): (-12, -13) becomes (13, -12).
        int[][] secret = {{-12, -13}, {13, -12}, {12, 13}, {-13, 12}};
        for (int r = 0; r < 4; r++) {
            // Cells sit at x -121, -89, -57 and -25; rotation 1 at -89 expects the secret at (-76,
            // 70, -165).
            int cx = -121 + 32 * r;
            assertEquals(new class_2338(cx + secret[r][0], 70, -153 + secret[r][1]), enter(cx, -153, r).getSecretLocation());
        }
    }

    @Test
    void aFrameDrawsTheCurrentStep() {
        enter(-185, -121, 0);
        // Two red lines join block centres from Steve's block (-185, 70, -121) through (-192, 70,
        // -128) to (-197, 70, -133); a green box sits one block below the middle point, and a red
        // box sits at (-199, 70, -128).
        assertEquals(List.of(
                "[render] line -184.5 70.5 -120.5 -191.5 70.5 -127.5 #FFFF0000 width 4",
                "[render] line -191.5 70.5 -127.5 -196.5 70.5 -132.5 #FFFF0000 width 4",
                "[render] box -192 69 -128 -191 70 -127 #FF00FF00 width 4",
                "[render] box -199 70 -128 -198 71 -127 #FFFF0000 width 4"), StandIn.run("frame"));
    }

    @Test
    void usingTheInteractSecretMovesOnOnceWithinTheDebounce() {
        Room room = enter(-153, -121, 0);
        class_2338 chest = room.getSecretLocation();
        String use = "use " + chest.method_10263() + " 70 " + chest.method_10260();
        StandIn.run("block " + chest.method_10263() + " 70 " + chest.method_10260() + " minecraft:chest", use);
        // The use moved the route off the chest to the next secret, whose type is ITEM.
        assertEquals(Room.SECRET_TYPES.ITEM, room.getSecretType());
        room.lastSecretKeybind();
        StandIn.run(use);
        // A second use straight after the step back is swallowed by the debounce.
        assertEquals(0, room.currentSecretIndex);
        StandIn.run("wait 120", use);
        assertEquals(1, room.currentSecretIndex);
    }

    @Test
    void aListedItemPickedUpWithinTenBlocksOfTheSpotMovesOn() {
        Room room = enter(-121, -121, 0);
        room.nextSecret();
        // The item secret is at -109 70 -132: 11 blocks away, then 10.
        StandIn.run("me Steve -109 70 -121", "give Spirit Leap 1", "tick 5");
        // Eleven blocks along z from the item secret, the pickup is not counted.
        assertEquals(1, room.currentSecretIndex);
        StandIn.run("me Steve -109 70 -122", "give Spirit Leap 1", "tick 5");
        // At exactly ten blocks the pickup counts, and the route reaches the bat.
        assertEquals(Room.SECRET_TYPES.BAT, room.getSecretType());
    }

    @Test
    void standingWithinThreeBlocksOfTheBatMovesOn() {
        Room room = enter(-89, -121, 0);
        room.nextSecret();
        room.nextSecret();
        // The bat is at -79 72 -109.
        StandIn.run("me Steve -79 70 -105", "tick");
        // Here Steve is 4 blocks off along z, and the step stays.
        assertEquals(2, room.currentSecretIndex);
        StandIn.run("me Steve -76 69 -106", "tick");
        // At (-76, 69, -106) he is 3 off on each axis, and the room counts as completed.
        assertTrue(room.isCompleted());
    }

    @Test
    void boundKeysStepOnceAPress() {
        Room room = enter(-57, -121, 0);
        SecretRoutesModule module = StandIn.module(SecretRoutesModule.class, true);
        module.nextSecretKey.setKey(78);
        module.previousSecretKey.setKey(66);
        StandIn.run("hold 78", "tick", "tick", "let 78");
        // Held over two ticks, the next key steps only once.
        assertEquals(1, room.currentSecretIndex);
        StandIn.run("hold 66", "tick", "let 66");
        assertEquals(0, room.currentSecretIndex);
    }

    @Test
    void cellCentresFollowThe32BlockGridBelowZeroToo() {
        StandIn.module(DebugModule.class, true);
        assertTrue(chat("me Steve -169 70 -168").isEmpty());
        // A cell reaches 15 blocks below its centre and 16 above: x -169 is the top of the cell on
        // -185, and z -168 is the bottom of the one on -153.
        assertTrue(chat("/xa secretroom").contains("Room Center: -185, -153"));
        StandIn.run("me Steve -201 70 5");
        // Below zero, x -201 falls in the cell on -217 and z 5 in the one on 7.
        assertTrue(chat("/xa secretroom").contains("Room Center: -217, 7"));
    }
}
