/*
 * Two detectors feed one alert path. onTick checks every other visible player in the world each
 * tick, and handleChat reads party chat lines. Both test DungeonUtils.positionDefinitions against
 * the player's class and call showAlert for a position that is not yet marked. showAlert sets
 * currentTitle and titleTimer on the client thread, the tick handler counts the timer down, and
 * the HUD callback draws the title while the timer is positive. The single scheduler thread only
 * delays the five sound plays.
 */
package ellalin.xenaddons.features.impl.dungeons;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_742;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.settings.NumberSetting;
import ellalin.xenaddons.utils.ChatUtils;
import ellalin.xenaddons.utils.DungeonUtils;

/**
 * Shows a top title and plays a short sound when a teammate reaches a position, detected either by
 * seeing them there or by their party chat. visits, keyed by player name and then position
 * id, limits each pair to one alert per dungeon.
 */
@Environment(EnvType.CLIENT)
public class PosTitlesModule extends Module {
    private final Map<String, Map<String, Boolean>> visits = new HashMap<>();
    /**
     * Group 1 is an optional bracketed prefix, group 2 the sender and group 3 the text. Example:
     * "Party > [MVP+] Player1: at core" gives group 2 "Player1" and group 3 "at core".
     */
    private final Pattern CHAT_PATTERN = Pattern.compile("Party > (\\[.+?\\] )?(.+?): (.+)");
    /**
     * Runs only the delayed sound tasks, each of which hands the actual play back through
     * mc.execute.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Set together by showAlert; the tick handler decrements titleTimer and nulls currentTitle
     * once it reaches 0.
     */
    private String currentTitle = null;
    private int titleTimer = 0;

    private final NumberSetting hudOffsetX = new NumberSetting("HUD Offset X", 0.0, -1000.0, 1000.0, 1.0);
    private final NumberSetting hudY = new NumberSetting("HUD Y", 30.0, -1000.0, 1000.0, 1.0);
    private final NumberSetting hudScale = new NumberSetting("HUD Scale", 1.0, 0.5, 6.0, 0.05);

    public PosTitlesModule() {
        super("Pos Titles", "Shows titles when teammates reach specific points", Category.DUNGEON);
        hudOffsetX.setVisibility(() -> false);
        hudY.setVisibility(() -> false);
        hudScale.setVisibility(() -> false);
        registerSetting(hudOffsetX);
        registerSetting(hudY);
        registerSetting(hudScale);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (isEnabled()) onTick();
            // The countdown sits outside the isEnabled check, so an active title always expires
            // after about 60 ticks.
            if (titleTimer > 0) titleTimer--;
            else currentTitle = null;
        });

        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (isEnabled()) handleChat(message.getString());
        });

        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            if (currentTitle == null || titleTimer <= 0) return;
            renderTopTitle(drawContext);
        });
    }

    private void renderTopTitle(class_332 drawContext) {
        int width = mc.method_22683().method_4486();
        int textWidth = mc.field_1772.method_1727(currentTitle);
        
        float scale = (float) hudScale.getValue().doubleValue();
        float inv = 1.0f / scale;

        int centerX = width / 2 + hudOffsetX.getValue().intValue();
        int y = hudY.getValue().intValue();

        drawContext.method_51448().pushMatrix();
        drawContext.method_51448().scale(scale, scale);
        
        int x = (int) ((centerX * inv) - (textWidth / 2.0f));
        int drawY = (int) (y * inv);
        
        drawContext.method_25303(mc.field_1772, currentTitle, x, drawY, -1);
        drawContext.method_51448().popMatrix();
    }

    private void onTick() {
        if (!DungeonUtils.inDungeon()) {
            if (!visits.isEmpty()) visits.clear();
            return;
        }

        if (mc.field_1687 == null || mc.field_1724 == null) return;

        for (class_742 entity : mc.field_1687.method_18456()) {
            // Skips the local player (matched by UUID), any entity for which method_5767 is true,
            // and players whose class cannot be resolved.
            if (entity.method_5667().equals(mc.field_1724.method_5667())) continue;
            if (entity.method_5767()) continue;

            String playerName = entity.method_5477().getString();
            String playerClass = DungeonUtils.getPlayerClass(entity);
            if (playerClass == null) continue;

            // Keyed by the displayed name, so a player seen here and heard in chat shares one set
            // of flags.
            Map<String, Boolean> playerVisits = visits.computeIfAbsent(playerName, k -> new HashMap<>());

            for (DungeonUtils.PositionDefinition pos : DungeonUtils.positionDefinitions) {
                if (!playerVisits.getOrDefault(pos.id, false)) {
                    if (pos.checkCondition.apply(playerClass)) {
                        if (pos.checkPosition.apply(entity)) {
                            // No alert if the local player is at the same point
                            if (pos.checkPosition.apply(mc.field_1724)) {
                                // Both branches mark the position, so a player who reached it
                                // alongside the local player is never alerted for it later.
                                playerVisits.put(pos.id, true);
                            } else {
                                playerVisits.put(pos.id, true);
                                showAlert(playerName, playerClass, pos.messageText);
                            }
                        }
                    }
                }
            }
        }
    }

    private void handleChat(String msg) {
        if (!DungeonUtils.inDungeon()) return;
        // Strips § formatting codes so the pattern sees plain text; only lowercase code letters
        // are removed.
        String clean = msg.replaceAll("§[0-9a-fk-or]", "");
        Matcher matcher = CHAT_PATTERN.matcher(clean);
        if (matcher.find()) {
            String playerName = matcher.group(2).trim();
            // Keeps only the last space-separated word, so a sender of "x Player1" becomes
            // "Player1".
            if (playerName.contains(" ")) playerName = playerName.substring(playerName.lastIndexOf(" ") + 1);
            if (playerName.equals(mc.field_1724.method_5477().getString())) return;

            // Lowercases only the message side, so each validMessages entry is compared exactly as
            // stored.
            String messageContent = matcher.group(3).toLowerCase();
            String playerClass = DungeonUtils.getPlayerClass(playerName);
            if (playerClass == null) return;

            Map<String, Boolean> playerVisits = visits.computeIfAbsent(playerName, k -> new HashMap<>());

            for (DungeonUtils.PositionDefinition pos : DungeonUtils.positionDefinitions) {
                if (!playerVisits.getOrDefault(pos.id, false)) {
                    if (pos.checkCondition.apply(playerClass)) {
                        boolean match = false;
                        for (String valid : pos.validMessages) if (messageContent.contains(valid)) { match = true; break; }
                        
                        if (match) {
                            // If the local player is at the point, the position is marked and
                            // handling stops, so later positions are not checked for this message.
                            // Otherwise the loop continues, and one message can alert for several
                            // positions.
                            if (pos.checkPosition.apply(mc.field_1724)) {
                                playerVisits.put(pos.id, true);
                                return;
                            } else {
                                playerVisits.put(pos.id, true);
                                showAlert(playerName, playerClass, pos.messageText);
                            }
                        }
                    }
                }
            }
        }
    }

    public void debugTrigger() { showAlert("DebugPlayer", "Mage", "Reached Test Point!"); }

    public void showAlert(String playerName, String playerClass, String text) {
        String classColor = DungeonUtils.getClassColor(playerClass);
        // Example: class "Mage" gives the letter "M" and a title of the class color, then "Player1
        // (M) §e" and the text.
        String classLetter = playerClass.substring(0, 1);
        String formatted = String.format("%s%s (%s) §e%s", classColor, playerName, classLetter, text);

        // Title state is written on the client thread, where the tick and render callbacks read
        // it.
        mc.execute(() -> {
            currentTitle = formatted;
            titleTimer = 60;
            ChatUtils.info(String.format("%s (%s) %s", playerName, classLetter, text));
        });
        playHarpRoll();
    }

    private void playHarpRoll() {
        // Schedules five plays at 0, 50, 100, 150 and 200 ms. Each checks for a player on the
        // scheduler thread, then plays on the client thread.
        for (int i = 0; i < 5; i++) {
            scheduler.schedule(() -> {
                if (mc.field_1724 != null) mc.execute(() -> mc.field_1724.method_5783(class_3417.field_15114.comp_349(), 0.7f, 1.6f));
            }, i * 50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Clears the visit flags and the title, so a re-enable starts with no alert history.
     */
    @Override public void onDisable() { visits.clear(); currentTitle = null; titleTimer = 0; }

    public int getHudOffsetX() { return hudOffsetX.getValue().intValue(); }
    public int getHudY() { return hudY.getValue().intValue(); }
    public void setHudOffsetX(int value) { hudOffsetX.setValue((double) value); }
    public void setHudY(int value) { hudY.setValue((double) value); }
    public double getHudScale() { return hudScale.getValue().doubleValue(); }
    public void setHudScale(double value) { hudScale.setValue(value); }
}
