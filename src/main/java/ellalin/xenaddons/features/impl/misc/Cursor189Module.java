/*
 * Remembers and restores the mouse position for screens of type class_490. When such a screen
 * finishes init, the cursor is moved to a remembered point. When the screen is removed, the
 * current GLFW cursor position is stored. A tick handler resets that point to the window center
 * whenever the screen closes to no screen. All of this state is static and shared by every
 * instance.
 */
package ellalin.xenaddons.features.impl.misc;

import java.nio.DoubleBuffer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.ModuleManager;

@Environment(EnvType.CLIENT)
public class Cursor189Module extends Module {
    /**
     * -1 means nothing is remembered yet, so the first opening falls back to half of method_4480()
     * and method_4507().
     */
    private static double rememberedX = -1;
    private static double rememberedY = -1;
    private static class_437 lastScreen = null;

    /**
     * One-slot buffers reused for every glfwGetCursorPos call instead of allocating new ones per
     * capture.
     */
    private static final DoubleBuffer X_POS = BufferUtils.createDoubleBuffer(1);
    private static final DoubleBuffer Y_POS = BufferUtils.createDoubleBuffer(1);

    public Cursor189Module() {
        super("Cursor 1.8.9", "Keeps cursor position in inventory and resets to center after close", Category.MISC);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_437 current = client.field_1755;
            if (!isEnabled()) {
                // lastScreen is still tracked while disabled, so enabling later does not act on a
                // stale screen transition.
                lastScreen = current;
                return;
            }

            // Inventory just closed: next open starts from the window center
            if (lastScreen instanceof class_490 && current == null) {
                // Runs after the removal capture and overwrites it. A captured point survives only
                // when the screen was replaced by another screen rather than closed to none.
                rememberedX = client.method_22683().method_4480() / 2.0;
                rememberedY = client.method_22683().method_4507() / 2.0;
            }

            lastScreen = current;
        });

        // An inventory screen places the cursor once initialised and records it when removed.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_490)) return;
            applyRememberedOnInventoryInit(client);
            // The removal listener is attached to this screen instance only, so each opened
            // class_490 screen captures once when it goes away.
            ScreenEvents.remove(screen).register(removed -> captureCurrentCursorInInventory(client));
        });
    }

    public static boolean isFeatureEnabled() {
        Cursor189Module module = ModuleManager.getModule(Cursor189Module.class);
        return module != null && module.isEnabled();
    }

    public static void applyRememberedOnInventoryInit(class_310 client) {
        if (client == null || client.method_22683() == null || !isFeatureEnabled()) {
            return;
        }

        double targetX = rememberedX >= 0 ? rememberedX : client.method_22683().method_4480() / 2.0;
        double targetY = rememberedY >= 0 ? rememberedY : client.method_22683().method_4507() / 2.0;
        class_3675.method_15984(client.method_22683(), GLFW.GLFW_CURSOR_NORMAL, targetX, targetY);
    }

    public static void captureCurrentCursorInInventory(class_310 client) {
        if (client == null || client.method_22683() == null || !isFeatureEnabled()) {
            return;
        }

        if (!(client.field_1755 instanceof class_490)) {
            return;
        }

        // LWJGL writes at the buffer's position, so rewinding puts each value at index 0, where
        // get(0) reads it.
        X_POS.rewind();
        Y_POS.rewind();
        GLFW.glfwGetCursorPos(client.method_22683().method_4490(), X_POS, Y_POS);
        rememberedX = X_POS.get(0);
        rememberedY = Y_POS.get(0);
    }

    @Override
    public void onDisable() {
        // Keeps lastScreen current while disabled, matching the disabled path of the tick handler.
        lastScreen = mc.field_1755;
    }
}
