/*
 * Advances the current room's secret route when the player finishes the current step, using three
 * client-side detectors. A use-block handler, registered by init, advances on a main-hand click at
 * the current interact secret's position. onTick, called from the module's tick callback, advances
 * when the player is within three blocks on every axis of a bat secret. Every fifth dungeon tick
 * it also compares inventory counts to catch pickups of secret items. Static state holds the last
 * click for debouncing and the previous inventory snapshot, whose baseline is dropped when the
 * player leaves the dungeon.
 */
package ellalin.xenaddons.features.impl.dungeons.secretroutes;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_746;

import ellalin.xenaddons.features.impl.dungeons.SecretRoutesModule;
import ellalin.xenaddons.utils.DungeonUtils;

@Environment(EnvType.CLIENT)
public class SecretRoutesEvents {
    
    /**
     * Milliseconds during which a repeated click on the same block position is ignored.
     */
    private static final long INTERACT_COOLDOWN = 110;
    private static long lastInteractTime = 0;
    private static class_2338 lastInteractPos = null;
    
    /**
     * Item totals from the last scan, keyed by display name, with stacks of the same name summed.
     */
    private static final Map<String, Integer> previousInventory = new HashMap<>();
    /**
     * False until the first scan in the current dungeon, which only records what is already held.
     */
    private static boolean inventoryKnown = false;
    /**
     * Counts only ticks spent in a dungeon with a player present, and pickup scans run on every
     * fifth of those.
     */
    private static int tickCounter = 0;
    
    /**
     * Matched by substring, so a display name counts if it contains any of these entries anywhere.
     */
    public static final String[] VALID_SECRET_ITEMS = {
        "Decoy", "Defuse Kit", "Dungeon Chest Key", "Healing VIII",
        "Inflatable Jerry", "Spirit Leap", "Training Weights",
        "Trap", "Treasure Talisman"
    };
    
    public static void init() {
        UseBlockCallback.EVENT.register(SecretRoutesEvents::onUseBlock);
    }
    
    public static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (!SecretRoutesModule.INSTANCE.isEnabled()) {
            return class_1269.field_5811;
        }
        
        if (!DungeonUtils.inDungeon()) {
            return class_1269.field_5811;
        }
        
        if (hand != class_1268.field_5808) {
            return class_1269.field_5811;
        }
        
        long currentTime = System.currentTimeMillis();
        class_2338 pos = hitResult.method_17777();
        
        // A second click on the same position within 110 ms is dropped. A dropped click does not
        // refresh the timestamp, so clicks at 1000, 1050 and 1120 ms give two accepted and one
        // dropped.
        if (lastInteractPos != null && 
            lastInteractPos.equals(pos) && 
            (currentTime - lastInteractTime) < INTERACT_COOLDOWN) {
            return class_1269.field_5811;
        }
        
        // The click is recorded before the block type is checked, so a click on any block resets
        // the debounce.
        lastInteractTime = currentTime;
        lastInteractPos = pos;
        
        class_2248 block = world.method_8320(pos).method_26204();
        
        // Only these blocks can be interact secrets
        if (block != class_2246.field_10034 && 
            block != class_2246.field_10380 &&
            block != class_2246.field_10363 && 
            block != class_2246.field_10432 &&
            block != class_2246.field_10481) {
            return class_1269.field_5811;
        }
        
        // Advances only when the room's current step is an interact secret and the clicked
        // position matches its location exactly.
        Room currentRoom = OnEnterNewRoom.currentRoom;
        if (currentRoom != null && 
            currentRoom.getSecretType() == Room.SECRET_TYPES.INTERACT) {
            
            class_2338 interactPos = currentRoom.getSecretLocation();
            
            if (interactPos != null && pos.equals(interactPos)) {
                System.out.println("[SecretRoutes] Interacted with correct secret at " + pos);
                currentRoom.nextSecret();
            }
        }
        
        // Every path returns the same class_1269.field_5811 value, so this handler observes clicks
        // without choosing a different result.
        return class_1269.field_5811;
    }
    
    public static void onTick(class_310 client) {
        if (!SecretRoutesModule.INSTANCE.isEnabled()) return;
        
        class_746 player = client.field_1724;
        if (player == null) return;
        
        // Leaving the dungeon drops the baseline. The first scan in the next dungeon then only
        // records the starting inventory, instead of reporting held items as pickups.
        if (!DungeonUtils.inDungeon()) {
            inventoryKnown = false;
            return;
        }
        
        Room currentRoom = OnEnterNewRoom.currentRoom;
        if (currentRoom != null) {
            Room.SECRET_TYPES secretType = currentRoom.getSecretType();
            class_2338 secretPos = currentRoom.getSecretLocation();
            
            if (secretPos != null) {
                class_2338 pPos = player.method_24515();
                
                // Bat secrets finish by proximity: each axis difference must be at most 3, a
                // 7-block cube around the secret. A player at x 10 with the secret at x 13 passes;
                // at x 14 it does not.
                if (secretType == Room.SECRET_TYPES.BAT) {
                    if (Math.abs(pPos.method_10263() - secretPos.method_10263()) <= 3 &&
                        Math.abs(pPos.method_10264() - secretPos.method_10264()) <= 3 &&
                        Math.abs(pPos.method_10260() - secretPos.method_10260()) <= 3) {
                        
                        System.out.println("[SecretRoutes] Near bat! Moving to next secret.");
                        currentRoom.nextSecret();
                    }
                }
            }
        }
        
        tickCounter++;
        if (tickCounter % 5 == 0) {
            checkItemPickup(player);
        }
    }
    
    /**
     * Totals every slot by display name, then reports a pickup when a secret item's total has
     * risen since the last scan. For example, 1 Spirit Leap becoming 2 counts, and so does a name
     * that was absent last time appearing.
     */
    private static void checkItemPickup(class_746 player) {
        Map<String, Integer> currentInventory = new HashMap<>();
        
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                String itemName = stack.method_7964().getString();
                currentInventory.put(itemName, 
                    currentInventory.getOrDefault(itemName, 0) + stack.method_7947());
            }
        }
        
        for (Map.Entry<String, Integer> entry : currentInventory.entrySet()) {
            String itemName = entry.getKey();
            int currentCount = entry.getValue();
            int previousCount = previousInventory.getOrDefault(itemName, 0);
            
            // Requires a known baseline, a current ITEM step, and the player within a distSq of
            // 100 of its location. Each item name whose total rose is checked in turn against the
            // room's step at that moment.
            if (inventoryKnown && currentCount > previousCount && isSecretItem(itemName)) {
                Room currentRoom = OnEnterNewRoom.currentRoom;
                if (currentRoom != null && 
                    currentRoom.getSecretType() == Room.SECRET_TYPES.ITEM) {
                    
                    class_2338 itemPos = currentRoom.getSecretLocation();
                    
                    if (itemPos != null) {
                        class_2338 pPos = player.method_24515();
                        double distSq = pPos.method_10262(itemPos);
                        
                        if (distSq <= 100) {
                            System.out.println("[SecretRoutes] Picked up secret item: " + itemName);
                            currentRoom.nextSecret();
                        }
                    }
                }
            }
        }
        
        // The snapshot is replaced after every scan, including the first, so the next scan
        // compares against this one.
        previousInventory.clear();
        previousInventory.putAll(currentInventory);
        inventoryKnown = true;
    }
    
    private static boolean isSecretItem(String itemName) {
        for (String item : VALID_SECRET_ITEMS) {
            if (itemName.contains(item)) {
                return true;
            }
        }
        return false;
    }
}
