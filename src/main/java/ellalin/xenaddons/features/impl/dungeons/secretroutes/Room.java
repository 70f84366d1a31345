package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

import ellalin.xenaddons.features.impl.dungeons.secretroutes.dungeon.DungeonScanner;

/**
 * One room's route in world coordinates, and the step the player is on. currentSecretWaypoints is
 * null once the route is completed.
 */
@Environment(EnvType.CLIENT)
public class Room {
    public JsonArray currentSecretRoute = new JsonArray();
    public int currentSecretIndex;
    public JsonObject currentSecretWaypoints;

    /**
     * Every point of the route is given as [x, y, z] from the room's corner and turned by its
     * rotation, a quarter turn clockwise each; y stays the world height.
     */
    public Room(JsonArray route, DungeonScanner.ScannedRoom room) {
        for (JsonElement element : route) {
            JsonObject step = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    JsonArray points = new JsonArray();
                    for (JsonElement point : entry.getValue().getAsJsonArray()) points.add(toWorld(point.getAsJsonArray(), room));
                    step.add(entry.getKey(), points);
                } else {
                    JsonObject secret = entry.getValue().getAsJsonObject().deepCopy();
                    secret.add("location", toWorld(secret.getAsJsonArray("location"), room));
                    step.add(entry.getKey(), secret);
                }
            }
            currentSecretRoute.add(step);
        }
        setIndex(0);
    }

    private static JsonArray toWorld(JsonArray point, DungeonScanner.ScannedRoom room) {
        int x = point.get(0).getAsInt();
        int z = point.get(2).getAsInt();
        JsonArray world = new JsonArray();
        world.add(room.cornerX + new int[]{x, -z, -x, z}[room.rotation]);
        world.add(point.get(1).getAsInt());
        world.add(room.cornerZ + new int[]{z, x, -z, -x}[room.rotation]);
        return world;
    }

    /**
     * Null once the route is completed.
     */
    public SECRET_TYPES getSecretType() {
        if (currentSecretWaypoints == null) return null;
        return SECRET_TYPES.valueOf(currentSecretWaypoints.getAsJsonObject("secret").get("type").getAsString());
    }

    public class_2338 getSecretLocation() {
        if (currentSecretWaypoints == null) return null;
        JsonArray at = currentSecretWaypoints.getAsJsonObject("secret").getAsJsonArray("location");
        return new class_2338(at.get(0).getAsInt(), at.get(1).getAsInt(), at.get(2).getAsInt());
    }

    /**
     * Moves on to the next step; past the last one the route is completed and stays so.
     */
    public void nextSecret() {
        if (!isCompleted()) setIndex(currentSecretIndex + 1);
    }

    public void nextSecretKeybind() {
        nextSecret();
    }

    /**
     * Goes back one step, to the first at most.
     */
    public void lastSecretKeybind() {
        if (currentSecretIndex > 0) setIndex(currentSecretIndex - 1);
    }

    public boolean isCompleted() {
        return currentSecretIndex >= currentSecretRoute.size();
    }

    private void setIndex(int index) {
        currentSecretIndex = index;
        currentSecretWaypoints = isCompleted() ? null : currentSecretRoute.get(index).getAsJsonObject();
    }

    @Environment(EnvType.CLIENT)
    public enum SECRET_TYPES {
        INTERACT,
        ITEM,
        BAT
    }
}
