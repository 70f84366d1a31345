package ellalin.xenaddons.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_490;

import ellalin.xenaddons.utils.RenderUtils;

/**
 * The inventory buttons, saved in the config dir, and their drawing and clicks on the inventory
 * screen. Places are relative to the 176 x 166 inventory frame's top-left corner.
 */
@Environment(EnvType.CLIENT)
public class InvButtonManager {
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "xenaddons_invbuttons.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final int SIZE = 16;
    public static final List<InvButton> BUTTONS = new ArrayList<>();

    /** Loads the buttons and hooks every inventory screen as it opens. */
    public static void init() {
        load();
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (!(screen instanceof class_490)) return;
            int left = (width - 176) / 2;
            int top = (height - 166) / 2;
            ScreenEvents.afterRender(screen).register((s, context, mouseX, mouseY, delta) -> {
                for (InvButton b : BUTTONS) draw(context, client.field_1772, b, left, top, 0xFF555555);
            });
            // A left click on a button sends its command and is kept from the slots beneath.
            ScreenMouseEvents.allowMouseClick(screen).register((s, click) -> {
                InvButton b = at(click.comp_4798() - left, click.comp_4799() - top);
                if (b == null || click.method_74245() != 0) return true;
                if (client.field_1724 != null) client.field_1724.field_3944.method_45730(b.sent());
                return false;
            });
        });
    }

    /** The last-added button covering x, y (frame-relative), or null. */
    public static InvButton at(double x, double y) {
        for (int i = BUTTONS.size() - 1; i >= 0; i--) {
            InvButton b = BUTTONS.get(i);
            if (x >= b.x && x < b.x + SIZE && y >= b.y && y < b.y + SIZE) return b;
        }
        return null;
    }

    /** A box with the command's first letter, at the frame's left and top. */
    public static void draw(class_332 context, class_327 font, InvButton b, int left, int top, int color) {
        int x = left + b.x;
        int y = top + b.y;
        context.method_25294(x, y, x + SIZE, y + SIZE, color);
        RenderUtils.drawBorder(context, x, y, SIZE, SIZE, 0xFFFFFFFF);
        if (!b.sent().isEmpty()) context.method_25300(font, b.sent().substring(0, 1).toUpperCase(), x + SIZE / 2, y + 4, 0xFFFFFFFF);
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(BUTTONS, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the buttons with the file's; with no file there are none. */
    public static void load() {
        BUTTONS.clear();
        if (!FILE.exists()) return;
        try (FileReader reader = new FileReader(FILE)) {
            InvButton[] read = GSON.fromJson(reader, InvButton[].class);
            if (read != null) BUTTONS.addAll(List.of(read));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Environment(EnvType.CLIENT)
    public static class InvButton {
        public int x;
        public int y;
        public String command = "";

        public InvButton(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /** The command as the network handler takes it, without a leading slash. */
        public String sent() {
            return command.startsWith("/") ? command.substring(1) : command;
        }
    }
}
