/*
 * Holds one category's module buttons under a draggable header and stacks them vertically, each
 * taking its full height including any expanded settings. Rendering and clicking walk the buttons
 * in the same order with the same running Y and skip those that fail the search, so hit areas
 * match what is drawn. A left press on the header starts a drag that mouseDragged follows and
 * mouseReleased ends, and a right press folds the panel. Typed input reaches the buttons only
 * while the panel is open.
 */
package ellalin.xenaddons.gui.clickgui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_327;
import net.minecraft.class_332;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class Panel {
    /**
     * Also used by ModuleButton for setting hit tests and by ClickGUI to space the panels.
     */
    public static final int WIDTH = 88;
    public static final int HEADER_HEIGHT = 13;

    private final Category category;
    private int x;
    private int y;
    private boolean dragging;
    /**
     * The offset from the panel's corner to the cursor at drag start, so the panel keeps the same
     * grab point while it moves.
     */
    private double dragX;
    private double dragY;
    private boolean open = true;
    /**
     * Built once from ModuleManager.getModulesByCategory in its order; modules added to that
     * category afterwards are not picked up.
     */
    private final List<ModuleButton> buttons = new ArrayList<>();

    public Panel(Category category, int x, int y) {
        this.category = category;
        this.x = x;
        this.y = y;

        List<Module> modules = ModuleManager.getModulesByCategory(category);
        for (Module module : modules) {
            buttons.add(new ModuleButton(module, this));
        }
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta, class_327 textRenderer) {
        int themeColor = ModuleManager.colors.getColor();
        
        // Background fill for the header (darker version of theme color)
        context.method_25294(x, y, x + WIDTH, y + HEADER_HEIGHT, RenderUtils.darken(themeColor));
        context.method_51448().pushMatrix();
        // The title is centred on the panel's middle and drawn at 0.8 scale.
        context.method_51448().translate(x + WIDTH / 2f, y + 2.9f + 1.0f);
        context.method_51448().scale(0.8f, 0.8f);
        RenderUtils.drawCenteredText(context, textRenderer, category.name.toUpperCase(), 0, 0, 0xFFFFFFFF, true);
        context.method_51448().popMatrix();

        // A closed panel draws only its header.
        if (open) {
            int contentHeight = 0;
            for (ModuleButton button : buttons) {
                if (matchesSearch(button)) contentHeight += button.getHeight();
            }
            
            // The height sums every shown button's full height, including any expanded settings.
            context.method_25294(x, y + HEADER_HEIGHT, x + WIDTH, y + HEADER_HEIGHT + contentHeight, 0xDD1A1A1A);
            
            // Outline the panel with the theme color
            context.method_25294(x, y + HEADER_HEIGHT, x + 1, y + HEADER_HEIGHT + contentHeight, themeColor); // Left
            context.method_25294(x + WIDTH - 1, y + HEADER_HEIGHT, x + WIDTH, y + HEADER_HEIGHT + contentHeight, themeColor); // Right
            context.method_25294(x, y + HEADER_HEIGHT + contentHeight - 1, x + WIDTH, y + HEADER_HEIGHT + contentHeight, themeColor); // Bottom
            context.method_25294(x, y + HEADER_HEIGHT, x + WIDTH, y + HEADER_HEIGHT + 1, themeColor); // Top under header

            // Each row gets a 12 px base height, and curY then advances by the full height so the
            // next row starts below any open settings.
            int curY = y + HEADER_HEIGHT;
            for (ModuleButton button : buttons) {
                if (matchesSearch(button)) {
                    button.render(context, mouseX, mouseY, x, curY, WIDTH, 12, textRenderer);
                    curY += button.getHeight();
                }
            }
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Header bounds are inclusive on both ends, so the hit area is one pixel wider and taller
        // than the 88 by 13 header.
        if (mouseX >= x && mouseX <= x + WIDTH && mouseY >= y && mouseY <= y + HEADER_HEIGHT) {
            if (button == 0) {
                dragging = true;
                // For example, a panel at 20,40 pressed at 30,45 stores an offset of 10,5.
                dragX = mouseX - x;
                dragY = mouseY - y;
                return true;
            } else if (button == 1) {
                open = !open;
                return true;
            }
        }

        if (open) {
            int curY = y + HEADER_HEIGHT;
            for (ModuleButton btn : buttons) {
                // Buttons the search hides take no space, as in render.
                if (!matchesSearch(btn)) continue;
                int btnHeight = btn.getHeight();
                if (mouseX >= x && mouseX <= x + WIDTH && mouseY >= curY && mouseY < curY + btnHeight) {
                    // Settings get the click first; if none consumes it, the row's own handler can
                    // still take it.
                    if (btn.mouseClickedSettings(mouseX, mouseY, button, x, curY)) {
                        return true;
                    }
                    // Only the first 18 px from the row top reach the button itself, which is the
                    // 12 px row plus 6 px into the settings below; for example, curY 53 accepts Y
                    // below 71.
                    if (mouseY < curY + 12 + 6) {
                        if (btn.mouseClicked(mouseX, mouseY, button)) {
                            return true;
                        }
                    }
                }
                curY += btnHeight;
            }
        }
        return false;
    }

    private static boolean matchesSearch(ModuleButton button) {
        // A case-insensitive substring match; an empty search shows every button.
        return ClickGUI.getSearch().isEmpty() ||
            button.getModule().name.toLowerCase().contains(ClickGUI.getSearch().toLowerCase());
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // The drag ends only on the left button, the one that started it.
            dragging = false;
        }
        for (ModuleButton btn : buttons) {
            btn.mouseReleasedSettings();
        }
        // Always false, so ClickGUI forwards the release to every panel and then to its base
        // handler.
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            // The position follows the cursor minus the grab offset with no clamping; for example,
            // offset 10,5 and cursor 100,80 put the panel at 90,75, and it can leave the window.
            this.x = (int) (mouseX - dragX);
            this.y = (int) (mouseY - dragY);
            return true;
        }
        return false;
    }

    public boolean charTyped(class_11905 input) {
        // A closed panel passes no typed input to its buttons.
        if (open) {
            for (ModuleButton btn : buttons) {
                if (btn.charTyped(input)) return true;
            }
        }
        return false;
    }

    public boolean keyPressed(class_11908 input) {
        if (open) {
            for (ModuleButton btn : buttons) {
                if (btn.keyPressed(input)) return true;
            }
        }
        return false;
    }
}
