package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;

import ellalin.xenaddons.features.impl.dungeons.SecretRoutesModule;
import ellalin.xenaddons.settings.BooleanSetting;

/**
 * Draws the steps of the current room's route with the module's settings. Only called from
 * AnotherRenderingUtil.preRenderCallback, while a room is current.
 */
@Environment(EnvType.CLIENT)
public class SecretUtils {
    /**
     * The secret of every step of the route.
     */
    public static void renderSecrets() {
        for (JsonElement step : OnEnterNewRoom.currentRoom.currentSecretRoute) renderSecret(step.getAsJsonObject());
    }

    /**
     * One step: the line through its locations, a box at each point of each kind and at its secret,
     * each kind only with its toggle on. The step at the room's current index also gets the line
     * from the player to its secret when Player waypoint line is on.
     */
    public static void renderingCallback(JsonObject step, int index) {
        SecretRoutesModule module = SecretRoutesModule.INSTANCE;
        JsonArray locations = step.getAsJsonArray("locations");
        if (module.renderLines.getValue() && locations != null) {
            for (int i = 1; i < locations.size(); i++) {
                AnotherRenderingUtil.drawLine(centre(pos(locations.get(i - 1))), centre(pos(locations.get(i))), module.lineColor.getValue());
            }
        }
        boxes(step.getAsJsonArray("etherwarps"), module.renderEtherwarps, module.etherwarpFullBlock, 0x00FF00);
        boxes(step.getAsJsonArray("mines"), module.renderMines, module.mineFullBlock, 0xFFAA00);
        boxes(step.getAsJsonArray("interacts"), module.renderInteracts, module.interactsFullBlock, 0x0000FF);
        boxes(step.getAsJsonArray("superbooms"), module.renderSuperboom, module.superboomsFullBlock, 0xFF0000);
        boxes(step.getAsJsonArray("enderpearls"), module.renderEnderpearls, module.enderpearlFullBlock, 0xAA00AA);
        renderSecret(step);
        Room room = OnEnterNewRoom.currentRoom;
        if (module.playerWaypointLine.getValue() && index == room.currentSecretIndex) {
            AnotherRenderingUtil.drawLine(class_310.method_1551().field_1724.method_73189(), centre(room.getSecretLocation()), module.lineColor.getValue());
        }
    }

    private static void renderSecret(JsonObject step) {
        SecretRoutesModule module = SecretRoutesModule.INSTANCE;
        JsonObject secret = step.getAsJsonObject("secret");
        class_2338 pos = pos(secret.get("location"));
        switch (Room.SECRET_TYPES.valueOf(secret.get("type").getAsString())) {
            case INTERACT -> box(pos, module.renderSecretInteract, module.secretsInteractFullBlock, 0x5555FF);
            case ITEM -> box(pos, module.renderSecretsItem, module.secretsItemFullBlock, 0x55FFFF);
            case BAT -> box(pos, module.renderSecretBat, module.secretsBatFullBlock, 0xFF55FF);
        }
    }

    private static void boxes(JsonArray points, BooleanSetting toggle, BooleanSetting fullBlock, int rgb) {
        if (points != null) for (JsonElement point : points) box(pos(point), toggle, fullBlock, rgb);
    }

    private static void box(class_2338 pos, BooleanSetting toggle, BooleanSetting fullBlock, int rgb) {
        if (toggle.getValue()) AnotherRenderingUtil.drawBox(pos, rgb, fullBlock.getValue());
    }

    private static class_2338 pos(JsonElement point) {
        JsonArray at = point.getAsJsonArray();
        return new class_2338(at.get(0).getAsInt(), at.get(1).getAsInt(), at.get(2).getAsInt());
    }

    private static class_243 centre(class_2338 pos) {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
    }
}
