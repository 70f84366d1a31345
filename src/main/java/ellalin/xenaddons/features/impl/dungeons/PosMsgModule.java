/*
 * Sends a party chat line the first time the local player meets a PositionDefinition's class
 * condition and position check. The player's class comes from DungeonUtils and must be known.
 * announced remembers the ids already sent and is emptied on leaving the dungeon or on disable.
 * lastSendTime keeps sends at least 500 ms apart.
 */
package ellalin.xenaddons.features.impl.dungeons;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_746;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.utils.ChatUtils;
import ellalin.xenaddons.utils.DungeonUtils;

@Environment(EnvType.CLIENT)
public class PosMsgModule extends Module {
    /**
     * Maps a position id to true once sent; an absent id counts as not yet sent.
     */
    private final Map<String, Boolean> announced = new HashMap<>();
    private long lastSendTime = 0;
    
    public PosMsgModule() {
        super("Pos Message", "Sends a chat message when you reach specific points in F7", Category.DUNGEON);
        ClientTickEvents.END_CLIENT_TICK.register(client -> { if (isEnabled()) onTick(); });
    }

    private void onTick() {
        if (!DungeonUtils.inDungeon()) {
            if (!announced.isEmpty()) announced.clear();
            return;
        }

        class_746 player = mc.field_1724;
        // Nothing is announced while method_5767 is true for the player, or before the player's
        // class can be resolved.
        if (player == null || player.method_5767()) return;

        String playerClass = DungeonUtils.getPlayerClass(player);
        if (playerClass == null) return;

        for (DungeonUtils.PositionDefinition pos : DungeonUtils.positionDefinitions) {
            if (!announced.getOrDefault(pos.id, false)) {
                if (pos.checkCondition.apply(playerClass) && pos.checkPosition.apply(player)) {
                    // At most one announcement every 500 ms
                    if (System.currentTimeMillis() - lastSendTime < 500) continue;

                    announced.put(pos.id, true);
                    lastSendTime = System.currentTimeMillis();

                    String cmd = "pc " + pos.messageText;
                    // The text is sent as a "pc" command only when mc.method_1562() is non-null,
                    // but the id is already marked and the local info line still prints.
                    if (mc.method_1562() != null) mc.method_1562().method_45730(cmd);
                    ChatUtils.info("Announcing -> " + pos.messageText);
                }
            }
        }
    }

    @Override public void onDisable() { announced.clear(); }
}
