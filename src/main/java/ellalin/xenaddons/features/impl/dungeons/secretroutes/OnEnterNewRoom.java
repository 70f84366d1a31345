package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class OnEnterNewRoom {
    public static Room currentRoom;

    public static void checkForNewRoom() {
    }
}
