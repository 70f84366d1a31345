/*
 * Registers the secret-route settings and wires route display into the client. The constructor
 * publishes INSTANCE, initialises DungeonScanner, the renderer and SecretRoutesEvents, and hooks a
 * tick callback and a pre-render callback. On each tick while enabled, the room check runs first,
 * then SecretRoutesEvents.onTick, then the two keybinds are edge-detected to step the current
 * room's secret forward or back. Before each render, onPreRender copies line width and box alpha
 * into AnotherRenderingUtil. It then draws all secrets, the whole current route, or only the
 * current step, all read from the shared OnEnterNewRoom.currentRoom.
 */
package ellalin.xenaddons.features.impl.dungeons;

import com.google.gson.JsonArray;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.impl.dungeons.secretroutes.AnotherRenderingUtil;
import ellalin.xenaddons.features.impl.dungeons.secretroutes.OnEnterNewRoom;
import ellalin.xenaddons.features.impl.dungeons.secretroutes.SecretRoutesEvents;
import ellalin.xenaddons.features.impl.dungeons.secretroutes.SecretUtils;
import ellalin.xenaddons.features.impl.dungeons.secretroutes.dungeon.DungeonScanner;
import ellalin.xenaddons.settings.BooleanSetting;
import ellalin.xenaddons.settings.ColorSetting;
import ellalin.xenaddons.settings.KeybindSetting;
import ellalin.xenaddons.settings.NumberSetting;
import ellalin.xenaddons.utils.DungeonUtils;

@Environment(EnvType.CLIENT)
public class SecretRoutesModule extends Module {
    /**
     * Assigned in the constructor before SecretRoutesEvents.init registers its handler, because
     * that handler reads INSTANCE to check whether the module is enabled.
     */
    public static SecretRoutesModule INSTANCE;

    public final BooleanSetting renderRoutes = new BooleanSetting("Render Routes", true);
    public final BooleanSetting wholeRoute = new BooleanSetting("Full route", false);
    public final BooleanSetting allSteps = new BooleanSetting("Render steps", false);
    public final BooleanSetting allSecrets = new BooleanSetting("All secrets", false);
    public final BooleanSetting renderLines = new BooleanSetting("Render Lines", true);
    public final ColorSetting lineColor = new ColorSetting("Line color", new Color(255, 0, 0).getRGB());
    public final NumberSetting lineWidth = new NumberSetting("Line width", 4.0, 1.0, 10.0, 1.0);
    public final NumberSetting boxAlpha = new NumberSetting("Box Alpha", 0.5, 0.0, 1.0, 0.1);
    public final BooleanSetting renderToggles = new BooleanSetting("Render Toggles", true);
    public final BooleanSetting renderEtherwarps = new BooleanSetting("Etherwarps", true);
    public final BooleanSetting renderMines = new BooleanSetting("Mines", true);
    public final BooleanSetting renderInteracts = new BooleanSetting("Interacts", false);
    public final BooleanSetting renderSuperboom = new BooleanSetting("Superbooms", true);
    public final BooleanSetting renderEnderpearls = new BooleanSetting("Enderpearls", false);
    public final BooleanSetting renderSecretsItem = new BooleanSetting("Item secrets", false);
    public final BooleanSetting renderSecretInteract = new BooleanSetting("Interact secrets", false);
    public final BooleanSetting renderSecretBat = new BooleanSetting("Bat secrets", false);
    public final BooleanSetting playerWaypointLine = new BooleanSetting("Player waypoint line", false);
    public final BooleanSetting etherwarpFullBlock = new BooleanSetting("Etherwarp full block", false);
    public final BooleanSetting mineFullBlock = new BooleanSetting("Mine full block", false);
    public final BooleanSetting interactsFullBlock = new BooleanSetting("Interacts full block", false);
    public final BooleanSetting superboomsFullBlock = new BooleanSetting("Superbooms full block", false);
    public final BooleanSetting enderpearlFullBlock = new BooleanSetting("Enderpearl full block", false);
    public final BooleanSetting secretsItemFullBlock = new BooleanSetting("Item full block", false);
    public final BooleanSetting secretsInteractFullBlock = new BooleanSetting("Interact full block", false);
    public final BooleanSetting secretsBatFullBlock = new BooleanSetting("Bat full block", false);
    public final KeybindSetting nextSecretKey = new KeybindSetting("Next secret", -1);
    public final KeybindSetting previousSecretKey = new KeybindSetting("Previous secret", -1);
    /**
     * Key state from the previous enabled tick. A step fires only when a key changes from up to
     * down, so holding the key for ten ticks steps once.
     */
    private boolean nextKeyDown = false;
    private boolean previousKeyDown = false;

    public SecretRoutesModule() {
        super("SecretRoutes", "Displays secret routes in dungeons", Category.DUNGEON);
        INSTANCE = this;
        
        registerSetting(renderRoutes);
        registerSetting(wholeRoute);
        registerSetting(allSteps);
        registerSetting(allSecrets);
        registerSetting(renderLines);
        registerSetting(lineColor);
        registerSetting(lineWidth);
        registerSetting(boxAlpha);

        registerSetting(renderToggles);
        // The toggle group starts collapsed. The visibility suppliers below read expanded each time
        // they are evaluated, so the per-type toggles and full-block settings stay hidden until the
        // group is opened.
        renderToggles.expanded = false;

        renderEtherwarps.setVisibility(() -> renderToggles.expanded);
        registerSetting(renderEtherwarps);
        renderMines.setVisibility(() -> renderToggles.expanded);
        registerSetting(renderMines);
        renderInteracts.setVisibility(() -> renderToggles.expanded);
        registerSetting(renderInteracts);
        renderSuperboom.setVisibility(() -> renderToggles.expanded);
        registerSetting(renderSuperboom);
        renderEnderpearls.setVisibility(() -> renderToggles.expanded);
        registerSetting(renderEnderpearls);
        renderSecretsItem.setVisibility(() -> renderToggles.expanded);
        registerSetting(renderSecretsItem);
        renderSecretInteract.setVisibility(() -> renderToggles.expanded);
        registerSetting(renderSecretInteract);
        renderSecretBat.setVisibility(() -> renderToggles.expanded);
        registerSetting(renderSecretBat);
        // The eight full-block settings share the same visibility rule, so they are registered in
        // one loop, after the per-type toggles.
        for (BooleanSetting fullBlock : new BooleanSetting[]{etherwarpFullBlock, mineFullBlock, interactsFullBlock,
                superboomsFullBlock, enderpearlFullBlock, secretsItemFullBlock, secretsInteractFullBlock, secretsBatFullBlock}) {
            fullBlock.setVisibility(() -> renderToggles.expanded);
            registerSetting(fullBlock);
        }
        registerSetting(playerWaypointLine);
        registerSetting(nextSecretKey);
        registerSetting(previousSecretKey);
        
        DungeonScanner.init();
        AnotherRenderingUtil.register();
        // Route drawing goes through this callback, which stays set while the module is off, so
        // onPreRender has to check isEnabled itself.
        AnotherRenderingUtil.preRenderCallback = this::onPreRender;
        SecretRoutesEvents.init();
        
        // Registered once whether or not the module is enabled. The enabled check runs on every
        // tick, so toggling the module takes effect without re-registering. The room check runs
        // first so that onTick works with the room detected on the same tick. A key acts once when
        // it goes down, not on every tick it is held.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (isEnabled()) {
                OnEnterNewRoom.checkForNewRoom();
                SecretRoutesEvents.onTick(client);
                boolean next = isDown(client, nextSecretKey);
                if (next && !nextKeyDown) nextSecret();
                nextKeyDown = next;
                boolean previous = isDown(client, previousSecretKey);
                if (previous && !previousKeyDown) previousSecret();
                previousKeyDown = previous;
            }
        });
    }

    /**
     * Keys count only while no screen is open. Unbound (-1) and mouse buttons are never down.
     */
    private static boolean isDown(class_310 client, KeybindSetting key) {
        return client.field_1755 == null && key.getKey() >= 0 && class_3675.method_15987(client.method_22683(), key.getKey());
    }
    
    /**
     * Does nothing while no room has been detected; otherwise the current room moves to its next
     * secret.
     */
    public void nextSecret() {
        if (OnEnterNewRoom.currentRoom != null) {
            OnEnterNewRoom.currentRoom.nextSecretKeybind();
        }
    }
    
    /**
     * Same as nextSecret, but calls lastSecretKeybind on the room to move back one step.
     */
    public void previousSecret() {
        if (OnEnterNewRoom.currentRoom != null) {
            OnEnterNewRoom.currentRoom.lastSecretKeybind();
        }
    }

    /**
     * Draws nothing unless the module is enabled with Render Routes on, the player is in a
     * dungeon, and a room has been detected and is not completed. The modes are checked in
     * priority order: All secrets wins over Full route, which wins over the single current step.
     * So with All secrets on, the Full route setting has no effect.
     */
    private void onPreRender() {
        if (!isEnabled() || !renderRoutes.getValue()) return;
        if (!DungeonUtils.inDungeon()) return;
        if (OnEnterNewRoom.currentRoom == null) return;
        if (OnEnterNewRoom.currentRoom.isCompleted()) return;
        
        // The renderer reads these static fields, so they are refreshed every frame before drawing
        // and slider changes show at once. The double setting values are narrowed to float.
        AnotherRenderingUtil.boxLineWidth = (float) lineWidth.getValue().doubleValue();
        AnotherRenderingUtil.filledBoxAlpha = (float) boxAlpha.getValue().doubleValue();
        
        try {
            if (allSecrets.getValue()) {
                SecretUtils.renderSecrets();
            } else if (wholeRoute.getValue()) {
                JsonArray secretRoute = OnEnterNewRoom.currentRoom.currentSecretRoute;
                if (secretRoute != null) {
                    // Each route entry is drawn with its own position as the index, so entries 0
                    // through size-1 all render in the same frame. An entry that is not a JSON
                    // object throws, and the exception is caught below.
                    for (int i = 0; i < secretRoute.size(); i++) {
                        SecretUtils.renderingCallback(secretRoute.get(i).getAsJsonObject(), i);
                    }
                }
            } else {
                // In the default mode only the waypoints of the step at currentSecretIndex are
                // drawn.
                if (OnEnterNewRoom.currentRoom.currentSecretWaypoints != null) {
                    SecretUtils.renderingCallback(
                        OnEnterNewRoom.currentRoom.currentSecretWaypoints, 
                        OnEnterNewRoom.currentRoom.currentSecretIndex
                    );
                }
            }
        } catch (Exception e) {
            // Any exception during route drawing is printed and swallowed, so it does not leave
            // the render callback. That frame then draws no further route parts.
            e.printStackTrace();
        }
    }
}
