package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Minecraft's Screen, with the per-screen events that Fabric API hangs on it. */
public class class_437 {
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public final Event<ScreenEvents.Remove> removeEvent = ScreenEvents.newRemoveEvent();
    public final Event<ScreenEvents.AfterRender> afterRenderEvent = ScreenEvents.newAfterRenderEvent();
    public final Event<ScreenMouseEvents.AllowMouseClick> allowMouseClickEvent = ScreenMouseEvents.newAllowMouseClickEvent();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
        // Only AFTER_INIT is fired here; with Fabric API the game also fires BEFORE_INIT before
        // init runs.
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    /** Escape closes the screen when it allows that. */
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    /**
     * Mouse and character input are dropped here, where the game's Screen passes them on to its
     * child widgets.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
        removeEvent.invoker().onRemove(this);
    }
}
