package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_11909;
import net.minecraft.class_437;

/**
 * Stand-in for Fabric API's ScreenMouseEvents: only the per-screen allowMouseClick, which each
 * screen holds; the first listener that returns false stops the click.
 */
public final class ScreenMouseEvents {
    private ScreenMouseEvents() {
    }

    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return screen.allowMouseClickEvent;
    }

    public static Event<AllowMouseClick> newAllowMouseClickEvent() {
        return EventFactory.createArrayBacked(AllowMouseClick.class, listeners -> (screen, click) -> {
            for (AllowMouseClick listener : listeners) {
                if (!listener.allowMouseClick(screen, click)) return false;
            }
            return true;
        });
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, class_11909 click);
    }
}
