package ellalin.xenaddons.features.impl.dungeons.secretroutes.dungeon;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class DungeonScanner {
    public static ScannedRoom currentRoom;

    public static void init() {
    }

    public static Centre getRoomCentre(int x, int z) {
        return new Centre(x, z);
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

    @Environment(EnvType.CLIENT)
    public static class ScannedRoom {
        public RoomData data;
        public int rotation;
    }

    @Environment(EnvType.CLIENT)
    public record RoomData(String name) {
    }
}
