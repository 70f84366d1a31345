package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

@Environment(EnvType.CLIENT)
public class Room {
    public JsonArray currentSecretRoute;
    public int currentSecretIndex;
    public JsonObject currentSecretWaypoints;

    public SECRET_TYPES getSecretType() {
        return null;
    }

    public class_2338 getSecretLocation() {
        return null;
    }

    public void nextSecret() {
    }

    public void nextSecretKeybind() {
    }

    public void lastSecretKeybind() {
    }

    public boolean isCompleted() {
        return false;
    }

    @Environment(EnvType.CLIENT)
    public enum SECRET_TYPES {
        INTERACT,
        ITEM,
        BAT
    }
}
