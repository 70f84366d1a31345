package ellalin.xenaddons.features.impl.dungeons.secretroutes.dungeon;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;

/**
 * Finds which room of the room list stands in a dungeon cell, and how it is turned. Dungeon cells
 * are 32 blocks wide and start at -200 on x and z.
 */
@Environment(EnvType.CLIENT)
public class DungeonScanner {
    public static ScannedRoom currentRoom;
    private static List<RoomData> rooms = List.of();

    /**
     * Loads the room list, assets/xenaddons/rooms.json.
     */
    public static void init() {
        try (Reader reader = new InputStreamReader(DungeonScanner.class.getResourceAsStream("/assets/xenaddons/rooms.json"), StandardCharsets.UTF_8)) {
            rooms = List.of(new Gson().fromJson(reader, RoomData[].class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The centre of the cell holding block x, z, at -185 + 32k on each axis; y holds the z.
     */
    public static Centre getRoomCentre(int x, int z) {
        return new Centre(Math.floorDiv(x + 200, 32) * 32 - 185, Math.floorDiv(z + 200, 32) * 32 - 185);
    }

    /**
     * The room whose core is the hash of the centre column's block translation keys, each followed
     * by a comma, from the highest non-air block (the roof) down to y 0. Its rotation is the corner
     * holding blue terracotta at roof height: 0 north-west, 1 north-east, 2 south-east, 3
     * south-west. Sets currentRoom to it, or to null when no room matches or no marker stands.
     */
    public static ScannedRoom scan(int x, int z) {
        Centre centre = getRoomCentre(x, z);
        class_1937 world = class_310.method_1551().field_1687;
        StringBuilder keys = new StringBuilder();
        int roof = -1;
        for (int y = 255; y >= 0; y--) {
            class_2248 block = world.method_8320(new class_2338(centre.x, y, centre.y)).method_26204();
            if (roof < 0 && block == class_2246.field_10124) continue;
            if (roof < 0) roof = y;
            keys.append(block.method_9539()).append(',');
        }
        int core = keys.toString().hashCode();
        currentRoom = null;
        for (RoomData data : rooms) {
            if (IntStream.of(data.cores()).noneMatch(c -> c == core)) continue;
            for (int rotation = 0; rotation < 4; rotation++) {
                int cornerX = centre.x + (rotation == 1 || rotation == 2 ? 15 : -15);
                int cornerZ = centre.y + (rotation >= 2 ? 15 : -15);
                if (world.method_8320(new class_2338(cornerX, roof, cornerZ)).method_26204() == class_2246.field_10409) {
                    currentRoom = new ScannedRoom(data, rotation, cornerX, cornerZ);
                }
            }
        }
        return currentRoom;
    }

    @Environment(EnvType.CLIENT)
    public static class Centre {
        public final int x;
        public final int y;

        public Centre(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * A room found in the world: its data, its rotation and the corner its route is measured from.
     */
    @Environment(EnvType.CLIENT)
    public static class ScannedRoom {
        public final RoomData data;
        public final int rotation;
        public final int cornerX;
        public final int cornerZ;

        public ScannedRoom(RoomData data, int rotation, int cornerX, int cornerZ) {
            this.data = data;
            this.rotation = rotation;
            this.cornerX = cornerX;
            this.cornerZ = cornerZ;
        }
    }

    @Environment(EnvType.CLIENT)
    public record RoomData(String name, int[] cores) {
    }
}
