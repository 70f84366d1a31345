package standin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

/**
 * Stand-in for the game's launcher: reads fabric.mod.json, starts the client entrypoint, fires the
 * command registration, then plays the game from typed lines (shared/standin-lines.md), one game
 * event a line.
 */
public final class Launcher {
    private final class_310 client = class_310.method_1551();
    private int pressedButton = 0;
    private int sidebarLines = 0;

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher();
        launcher.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) break;
            launcher.run(line);
        }
        // Exiting runs the shutdown hooks, as the game's stop does.
        System.exit(0);
    }

    /** Offline-mode UUID of a name; tab entries and players of one name share it. */
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Creates the client entrypoint named in fabric.mod.json and initialises it. */
    public void start() {
        try (InputStream stream = Launcher.class.getResourceAsStream("/fabric.mod.json")) {
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the first client entrypoint is started, and only in its plain string form;
            // Fabric Loader starts every one listed and also accepts the object form with an
            // adapter.
            String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            ClientModInitializer initializer = (ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance();
            initializer.onInitializeClient();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("cannot start the mod", e);
        }
        // Client commands are registered once here at start, whereas Fabric API runs this
        // registration when the client joins a world and receives the server's command tree.
        ClientCommandManager.registerAll();
    }

    /** Runs one typed line; a line it cannot read prints [error]. */
    public void run(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) return;
        try {
            handle(trimmed);
        } catch (Exception e) {
            Output.emit("[error] " + trimmed + ": " + e);
        }
    }

    private void handle(String line) throws Exception {
        if (line.startsWith("/")) {
            String command = line.substring(1);
            if (client.method_1562() != null) client.method_1562().method_45730(command);
            else if (!ClientCommandManager.execute(command)) Output.emit("[error] not in a world: " + line);
            return;
        }
        String[] w = line.split(" +");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        class_437 screen = client.field_1755;
        switch (w[0]) {
            case "game" -> client.receiveGameMessage(class_2561.method_43470(codes(rest)));
            case "chat" -> client.receiveChatMessage(new GameProfile(uuidOf(w[1]), w[1]), codes(rest.substring(w[1].length()).trim()));
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) client.tick();
            }
            case "wait" -> {
                Thread.sleep(Long.parseLong(w[1]));
                client.runTasks();
            }
            case "tab" -> {
                class_640 entry = client.method_1562().playerList
                        .computeIfAbsent(uuidOf(w[1]), id -> new class_640(new GameProfile(id, w[1])));
                String display = rest.substring(w[1].length()).trim();
                entry.method_2962(display.isEmpty() ? null : class_2561.method_43470(codes(display)));
            }
            case "tabheader" -> client.field_1705.method_1750().method_1925(class_2561.method_43470(codes(rest)));
            case "tabfooter" -> client.field_1705.method_1750().method_1924(class_2561.method_43470(codes(rest)));
            case "sidebar" -> {
                var scoreboard = client.field_1687.method_8428();
                class_266 objective = scoreboard.method_1189(class_8646.field_45157);
                if (objective == null) {
                    objective = new class_266();
                    scoreboard.method_1158(class_8646.field_45157, objective);
                }
                scoreboard.addEntry(objective, new class_9011("line" + (sidebarLines++), class_2561.method_43470(codes(rest))));
            }
            case "me" -> {
                if (client.field_1724 == null) client.join(w[1]);
                client.field_1724.method_5814(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            }
            case "player" -> {
                UUID id = uuidOf(w[1]);
                class_1297 entity = null;
                for (class_1297 e : client.field_1687.entities) {
                    if (e.method_5667().equals(id)) entity = e;
                }
                if (entity == null) {
                    entity = new class_742(new GameProfile(id, w[1]));
                    client.field_1687.entities.add(entity);
                }
                entity.method_5814(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                entity.invisible = w.length > 5 && w[5].equals("invisible");
            }
            case "block" -> client.field_1687.method_8501(pos(w, 1), class_2248.byId(w[4]).method_9564());
            case "use" -> UseBlockCallback.EVENT.invoker().interact(client.field_1724, client.field_1687, class_1268.field_5808, new class_3965(pos(w, 1)));
            case "give" -> client.field_1724.method_31548().method_7394(new class_1799(rest.substring(0, rest.lastIndexOf(' ')), Integer.parseInt(w[w.length - 1])));
            case "clear" -> client.field_1724.method_31548().method_5448();
            case "inventory" -> client.method_1507(new class_490(client.field_1724));
            case "close" -> {
                if (screen != null) screen.method_25419();
            }
            case "cursor" -> moveCursor(w);
            case "click" -> {
                moveCursor(w);
                pressedButton = w.length > 3 ? Integer.parseInt(w[3]) : 0;
                // As the game's mouse does: the screen gets the click only when every listener allows it.
                class_11909 click = click(pressedButton);
                if (screen.allowMouseClickEvent.invoker().allowMouseClick(screen, click)) screen.method_25402(click, false);
            }
            case "drag" -> {
                double oldX = client.method_22683().cursorX;
                double oldY = client.method_22683().cursorY;
                moveCursor(w);
                screen.method_25403(click(pressedButton), client.method_22683().cursorX - oldX, client.method_22683().cursorY - oldY);
            }
            case "release" -> {
                moveCursor(w);
                // Release, drag, scroll and key lines reach the screen directly, without the
                // Fabric API allow events that the game fires first for releases, scrolls and key
                // presses.
                screen.method_25406(click(w.length > 3 ? Integer.parseInt(w[3]) : 0));
            }
            case "scroll" -> screen.method_25401(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0, Double.parseDouble(w[3]));
            case "key" -> screen.method_25404(new class_11908(Integer.parseInt(w[1]), 0, 0));
            case "type" -> rest.codePoints().forEach(cp -> client.field_1755.method_25400(new class_11905(cp, 0)));
            case "shot" -> shot(rest);
            case "frame" -> Frame.render();
            case "hold" -> client.method_22683().keysDown.add(Integer.parseInt(w[1]));
            case "let" -> client.method_22683().keysDown.remove(Integer.parseInt(w[1]));
            default -> Output.emit("[error] unknown line: " + line);
        }
    }

    private void moveCursor(String[] w) {
        class_3675.method_15984(client.method_22683(), 0x34001, Double.parseDouble(w[1]), Double.parseDouble(w[2]));
    }

    private class_11909 click(int button) {
        return new class_11909(client.method_22683().cursorX, client.method_22683().cursorY, button);
    }

    private static class_2338 pos(String[] w, int from) {
        return new class_2338(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** '&' before a formatting code stands for '§'. */
    static String codes(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    /** Draws the open screen, or the HUD when none is open, into a PNG. */
    private void shot(String file) throws IOException {
        BufferedImage image = new BufferedImage(client.method_22683().method_4486(), client.method_22683().method_4502(), BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        context.method_25294(0, 0, image.getWidth(), image.getHeight(), 0xFF3A5F3A);
        // Window coordinates are used as they are; the game divides them by its GUI scale before
        // rendering a screen.
        int mouseX = (int) client.method_22683().cursorX;
        int mouseY = (int) client.method_22683().cursorY;
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25394(context, mouseX, mouseY, 0);
            screen.afterRenderEvent.invoker().afterRender(screen, context, mouseX, mouseY, 0);
        } else {
            // The tick counter is passed as null, where the game always gives one.
            HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        }
        File out = new File(file);
        ImageIO.write(image, "png", out);
        Output.emit("[png] " + out.getPath());
    }
}
