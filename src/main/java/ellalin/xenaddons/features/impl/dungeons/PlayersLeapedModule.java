/*
 * Counts visible, non-spectator players in the F7 area that matches the local player's position
 * and draws the count as "N/4 Players Leaped". Each end-of-tick call runs tick, which works only
 * while DungeonUtils reports floor 7 and a positive phase. getSpot turns the player's position
 * into a spot number using small marker boxes, and the matching larger box in REGIONS is then
 * searched for players. tick leaves leapedCount, currentSpot and inBounds for the render callback,
 * which draws only while inBounds holds. Three hidden settings hold the horizontal offset, the
 * vertical position and the scale.
 */
package ellalin.xenaddons.features.impl.dungeons;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.settings.NumberSetting;
import ellalin.xenaddons.utils.DungeonUtils;

@Environment(EnvType.CLIENT)
public class PlayersLeapedModule extends Module {
    // Indexed by spot - 1
    private static final class_238[] REGIONS = {
        new class_238(90.0, 106.0, 50.0, 111.0, 145.0, 123.0),
        new class_238(17.0, 106.0, 121.0, 108.0, 145.0, 143.0),
        new class_238(-2.0, 106.0, 51.0, 20.0, 145.0, 142.0),
        new class_238(-1.0, 26.0, 29.0, 191.0, 145.0, 58.0),
        new class_238(3.0, 5.0, 0.0, 128.0, 48.0, 140.0)
    };

    /**
     * Marker boxes: standing inside one picks the spot, and HEE2 and EE2 both map to spot 2.
     */
    private static final class_238 EE2_BOX = new class_238(57.0, 108.0, 130.0, 59.0, 110.0, 132.0);
    private static final class_238 HEE2_BOX = new class_238(59.0, 132.0, 138.0, 62.0, 133.0, 140.0);
    private static final class_238 EE3_BOX = new class_238(1.0, 108.0, 103.0, 3.0, 110.0, 105.0);
    private static final class_238 CORE_BOX = new class_238(53.5, 114.0, 49.5, 55.5, 116.0, 51.5);
    private static final class_238 RELIC_BOX = new class_238(51.5, 3.0, 73.5, 57.5, 8.0, 79.5);

    private final NumberSetting hudOffsetX = new NumberSetting("HUD Offset X", 0.0, -1000.0, 1000.0, 1.0);
    private final NumberSetting hudY = new NumberSetting("HUD Y", 68.0, -1000.0, 1000.0, 1.0);
    private final NumberSetting hudScale = new NumberSetting("HUD Scale", 1.0, 0.5, 6.0, 0.05);

    /**
     * Written by tick, read by renderHud and reset together by onDisable.
     */
    private int leapedCount = 0;
    private int currentSpot = 0;
    private boolean inBounds = false;

    public PlayersLeapedModule() {
        super("Players Leaped", "Shows how many players leaped in F7 terms", Category.DUNGEON);
        hudOffsetX.setVisibility(() -> false);
        hudY.setVisibility(() -> false);
        hudScale.setVisibility(() -> false);
        registerSetting(hudOffsetX);
        registerSetting(hudY);
        registerSetting(hudScale);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Clearing inBounds while disabled means a re-enable starts hidden until tick
            // recomputes the state.
            if (!isEnabled()) { inBounds = false; return; }
            tick();
        });

        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            if (!isEnabled() || !shouldDisplay()) return;
            renderHud(drawContext);
        });
    }

    private void tick() {
        // Off floor 7, outside a dungeon, or at phase 0 or below, the display is hidden while
        // leapedCount and currentSpot keep their last values.
        if (!DungeonUtils.inDungeon() || DungeonUtils.floorNumber != 7 || DungeonUtils.currentPhase <= 0) {
            inBounds = false;
            return;
        }

        class_746 player = mc.field_1724;
        class_638 world = mc.field_1687;
        if (player == null || world == null) return;

        currentSpot = getSpot(player);
        // Outside every marker box the spot is 0, which zeroes the count and hides the display.
        if (currentSpot < 2) {
            leapedCount = 0;
            inBounds = false;
            return;
        }

        inBounds = true;
        class_238 box = REGIONS[currentSpot - 1];
        int currentCount = 0;

        for (class_1297 entity : world.method_8335(player, box)) {
            // Only class_1657 entities are counted, skipping any for which method_5767 or
            // method_7325 is true. The total replaces the previous count instead of adding to it.
            if (entity instanceof class_1657 && !entity.method_5767()) {
                if (entity.method_7325()) continue;
                currentCount++;
            }
        }
        leapedCount = currentCount;
    }

    private int getSpot(class_746 player) {
        // Boxes are checked in order, so the first box containing the position decides the spot.
        class_243 pos = player.method_73189();
        if (HEE2_BOX.method_1006(pos)) return 2;
        if (EE2_BOX.method_1006(pos)) return 2;
        if (EE3_BOX.method_1006(pos)) return 3;
        if (CORE_BOX.method_1006(pos)) return 4;
        // The relic box gives spot 5 only while DungeonUtils.inPhase(5) is false; otherwise the
        // check falls through to 0.
        if (RELIC_BOX.method_1006(pos)) {
            if (!DungeonUtils.inPhase(5)) return 5;
        }
        return 0;
    }

    private boolean shouldDisplay() {
        return inBounds && DungeonUtils.inDungeon() && DungeonUtils.floorNumber == 7;
    }

    private void renderHud(class_332 drawContext) {
        // At spot 3 the count gets "§9" above 2; at other spots it needs more than 3; otherwise it
        // gets "§4". Example: a count of 3 gets "§9" at spot 3 but "§4" at spot 4.
        String startColor = currentSpot == 3 ? (leapedCount > 2 ? "§9" : "§4") : (leapedCount > 3 ? "§9" : "§4");
        String text = startColor + leapedCount + "§9/4 Players Leaped";
        int width = mc.method_22683().method_4486();
        int textWidth = mc.field_1772.method_1727(text);
        
        float scale = (float) hudScale.getValue().doubleValue();
        float inv = 1.0f / scale;

        // Example: width 400, offset 0 and scale 2 give centerX 200 and a scaled x of 100 -
        // textWidth/2. Drawn at double size, the text spans 200 - textWidth to 200 + textWidth, so
        // it is centred on 200.
        int centerX = width / 2 + hudOffsetX.getValue().intValue();
        int y = hudY.getValue().intValue();

        // Push and pop keep the scale from affecting later HUD drawing.
        drawContext.method_51448().pushMatrix();
        drawContext.method_51448().scale(scale, scale);
        
        int x = (int) ((centerX * inv) - (textWidth / 2.0f));
        int drawY = (int) (y * inv);
        
        drawContext.method_25303(mc.field_1772, text, x, drawY, -1);
        drawContext.method_51448().popMatrix();
    }

    @Override
    public void onDisable() { leapedCount = 0; currentSpot = 0; inBounds = false; }

    public int getHudOffsetX() { return hudOffsetX.getValue().intValue(); }
    public int getHudY() { return hudY.getValue().intValue(); }
    public double getHudScale() { return hudScale.getValue().doubleValue(); }
    public void setHudOffsetX(int value) { hudOffsetX.setValue((double) value); }
    public void setHudY(int value) { hudY.setValue((double) value); }
    public void setHudScale(double value) { hudScale.setValue(value); }
}
