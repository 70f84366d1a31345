package net.minecraft;

import java.time.Instant;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import standin.Output;

/**
 * Stand-in for Minecraft's MinecraftClient: the player, world, screen, HUD and window, the task
 * queue that execute fills and a tick drains, and the chat that shows received messages.
 */
public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041(854, 480);
    private class_634 networkHandler;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
        Output.emit("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    /** Queues a task for the client thread; the next tick runs it. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    public void tick() {
        runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Puts the local player into a new world and fires the join event. */
    public void join(String name) {
        networkHandler = new class_634();
        field_1687 = new class_638();
        field_1724 = new class_746(new GameProfile(standin.Launcher.uuidOf(name), name), networkHandler);
        field_1687.entities.add(field_1724);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, null, this);
    }

    public void showChat(class_2561 message) {
        Output.emit("[chat] " + message.getString());
    }

    /** A game message from the server: allowed, modified, observed, then shown. */
    public void receiveGameMessage(class_2561 message) {
        if (!ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowReceiveGameMessage(message, false)) return;
        message = ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(message, false);
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, false);
        showChat(message);
    }

    /** A player's chat message, shown as "<name> text". */
    public void receiveChatMessage(GameProfile sender, String text) {
        class_2561 message = class_2561.method_30163("<" + sender.name() + "> " + text);
        if (!ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allowReceiveChatMessage(message, null, sender, null, Instant.now())) return;
        showChat(message);
    }
}
