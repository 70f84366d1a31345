package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_746;

import ellalin.xenaddons.features.impl.dungeons.secretroutes.dungeon.DungeonScanner;
import ellalin.xenaddons.utils.DungeonUtils;

/**
 * Keeps currentRoom on the room the player is in, with its route from
 * assets/xenaddons/routes.json.
 */
@Environment(EnvType.CLIENT)
public class OnEnterNewRoom {
    public static Room currentRoom;
    private static final JsonObject ROUTES = JsonParser.parseReader(new InputStreamReader(
            OnEnterNewRoom.class.getResourceAsStream("/assets/xenaddons/routes.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static DungeonScanner.Centre lastCell;

    /**
     * Scans only when the player's cell changes inside a dungeon; leaving the dungeon forgets the
     * cell, so coming back scans again. A room without a known route leaves currentRoom null.
     */
    public static void checkForNewRoom() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || !DungeonUtils.inDungeon()) {
            lastCell = null;
            return;
        }
        class_2338 pos = player.method_24515();
        DungeonScanner.Centre cell = DungeonScanner.getRoomCentre(pos.method_10263(), pos.method_10260());
        if (lastCell != null && lastCell.x == cell.x && lastCell.y == cell.y) return;
        lastCell = cell;
        DungeonScanner.ScannedRoom room = DungeonScanner.scan(pos.method_10263(), pos.method_10260());
        JsonArray route = room == null ? null : ROUTES.getAsJsonArray(room.data.name());
        currentRoom = route == null ? null : new Room(route, room);
    }
}
