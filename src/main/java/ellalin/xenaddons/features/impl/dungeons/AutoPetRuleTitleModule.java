/*
 * Turns AutoPet chat lines into an on-screen notification. init hooks the game and chat receive
 * events, and any message containing both "Autopet" and "equipped your" is hidden and parsed for a
 * color code and a pet name. The parsed pair is passed to the client thread, which shows it
 * through the shared HudState.PET_NOTIFICATION and echoes it to the player. That same HudState
 * entry is ticked at the end of every client tick and drawn on every HUD render, whether or not
 * the module is enabled.
 */
package ellalin.xenaddons.features.impl.dungeons;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.hud.HudState;
import ellalin.xenaddons.settings.NumberSetting;

@Environment(EnvType.CLIENT)
public class AutoPetRuleTitleModule extends Module {
    private final NumberSetting hudOffsetX = new NumberSetting("HUD Offset X", 0.0, -1000.0, 1000.0, 1.0);
    private final NumberSetting hudOffsetY = new NumberSetting("HUD Offset Y", -20.0, -1000.0, 1000.0, 1.0);
    private final NumberSetting hudScale = new NumberSetting("HUD Scale", 2.5, 0.5, 6.0, 0.05);

    public AutoPetRuleTitleModule() {
        super("AutoPet Title", "Shows a title when AutoPet equips a pet", Category.DUNGEON);
        hudOffsetX.setVisibility(() -> false);
        hudOffsetY.setVisibility(() -> false);
        hudScale.setVisibility(() -> false);
        registerSetting(hudOffsetX);
        registerSetting(hudOffsetY);
        registerSetting(hudScale);
    }

    /**
     * Static, so it must be called once; a second call would register every handler again, ticking
     * the notification twice per tick.
     */
    public static void init() {
        // Returning false from an ALLOW_* callback hides the original message
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> !checkAndProcess(message.getString()));
        // Chat messages go through the same filter, so an AutoPet line is hidden whichever channel
        // delivers it.
        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> !checkAndProcess(message.getString()));

        ClientTickEvents.END_CLIENT_TICK.register(client -> HudState.PET_NOTIFICATION.tick());
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> HudState.PET_NOTIFICATION.render(drawContext));
    }

    /**
     * The static handlers hold no module reference, so the instance is found by scanning
     * ModuleManager.modules on each message. A missing or disabled module returns false, which
     * leaves the message visible.
     */
    private static boolean checkAndProcess(String msg) {
        AutoPetRuleTitleModule module = null;
        for (Module m : ModuleManager.modules) {
            if (m instanceof AutoPetRuleTitleModule) {
                module = (AutoPetRuleTitleModule) m;
                break;
            }
        }

        if (module == null || !module.isEnabled()) return false;
        return module.handleAndFilter(msg);
    }

    private boolean handleAndFilter(String msg) {
        // Both phrases must be present. The parsing after this is best-effort and keeps the
        // defaults "§a" and "Pet" whenever a marker is missing.
        if (msg.contains("Autopet") && msg.contains("equipped your")) {
            String colorCode = "§a";
            String petName = "Pet";
            try {
                int equippedIndex = msg.indexOf("equipped your");
                if (equippedIndex != -1) {
                    // Skip past "equipped your"
                    String rest = msg.substring(equippedIndex + 13);
                    // Example: if rest is " [X] §6Golden Dragon ✦!", the first "]" is found and
                    // the next § starts the two-character colorCode "§6". The text up to the next
                    // "!", trimmed, is "Golden Dragon ✦", which becomes the name.
                    int bracketEnd = rest.indexOf("]");
                    if (bracketEnd != -1) {
                        int colorIndex = rest.indexOf("§", bracketEnd);
                        // The two-character code must fit, so a § in the last position leaves both
                        // defaults in place.
                        if (colorIndex != -1 && colorIndex + 2 <= rest.length()) {
                            colorCode = rest.substring(colorIndex, colorIndex + 2);
                            int nameStart = colorIndex + 2;
                            int exclamationIndex = rest.indexOf("!", nameStart);
                            if (exclamationIndex != -1) petName = rest.substring(nameStart, exclamationIndex).trim();
                        }
                    }
                }
            } catch (Exception e) {}

            // Strips a trailing space and star so only the bare name is shown.
            if (petName.endsWith(" ✦")) petName = petName.substring(0, petName.length() - 2);

            final String finalPetName = petName;
            final String finalColor = colorCode;
            // The notification is queued onto the client thread. Returning true makes
            // checkAndProcess hide the original message.
            mc.execute(() -> showSmallNotification(finalPetName, finalColor));
            return true;
        }
        return false;
    }

    /**
     * Shows a fixed sample and skips both the message parsing and the enabled check.
     */
    public void debugTrigger() {
        showSmallNotification("Golden Dragon", "§6");
    }

    private void showSmallNotification(String petName, String colorCode) {
        int duration = 8; 
        HudState.PET_NOTIFICATION.show(
            class_2561.method_30163(colorCode + petName),
            class_2561.method_30163("§cAutopet§r"),
            duration
        );
        if (mc.field_1724 != null) mc.field_1724.method_7353(class_2561.method_30163("§cAutopet §7> " + colorCode + petName), false);
    }

    /**
     * Offsets are stored as doubles and truncated by intValue, so a stored 12.9 reads back as 12.
     */
    public int getHudOffsetX() { return hudOffsetX.getValue().intValue(); }
    public int getHudOffsetY() { return hudOffsetY.getValue().intValue(); }
    public void setHudOffsetX(int value) { hudOffsetX.setValue((double) value); }
    public void setHudOffsetY(int value) { hudOffsetY.setValue((double) value); }
    public double getHudScale() { return hudScale.getValue().doubleValue(); }
    public void setHudScale(double value) { hudScale.setValue(value); }
}
