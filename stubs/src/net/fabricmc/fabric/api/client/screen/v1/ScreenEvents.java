package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Stand-in for Fabric API's ScreenEvents: AFTER_INIT for every screen, and the per-screen remove
 * and afterRender events, which each screen holds.
 */
public final class ScreenEvents {
    /**
     * Fabric API also has BEFORE_INIT and per-screen beforeRender, beforeTick and afterTick
     * events, which this stub lacks.
     */
    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class, listeners -> (client, screen, scaledWidth, scaledHeight) -> {
        for (AfterInit listener : listeners) listener.afterInit(client, screen, scaledWidth, scaledHeight);
    });

    private ScreenEvents() {
    }

    public static Event<Remove> remove(class_437 screen) {
        return screen.removeEvent;
    }

    public static Event<AfterRender> afterRender(class_437 screen) {
        return screen.afterRenderEvent;
    }

    /**
     * Fabric API has no such public factory; there the per-screen events are made by Fabric
     * itself.
     */
    public static Event<Remove> newRemoveEvent() {
        return EventFactory.createArrayBacked(Remove.class, listeners -> screen -> {
            for (Remove listener : listeners) listener.onRemove(screen);
        });
    }

    public static Event<AfterRender> newAfterRenderEvent() {
        return EventFactory.createArrayBacked(AfterRender.class, listeners -> (screen, drawContext, mouseX, mouseY, tickDelta) -> {
            for (AfterRender listener : listeners) listener.afterRender(screen, drawContext, mouseX, mouseY, tickDelta);
        });
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface Remove {
        void onRemove(class_437 screen);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
