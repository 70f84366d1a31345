/*
 * Builds one clickable row per setting and draws it by type: a toggle switch, a numeric bar, a
 * colour swatch that can open a ColorPickerComponent, an action label, a key binding, or a
 * collapsible group that stacks its visible children below. getHeight sizes each row, and a
 * collapsible uses it in both render and mouseClicked, which keeps drawing and hit-testing
 * aligned. Child components are cached per setting, so a keybind's listening flag or a picker drag
 * survives between frames. Clicks, keys and releases are routed by type to the picker and the
 * cached children.
 */
package ellalin.xenaddons.gui.clickgui.components;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.settings.ActionSetting;
import ellalin.xenaddons.settings.BooleanSetting;
import ellalin.xenaddons.settings.CollapsibleSetting;
import ellalin.xenaddons.settings.ColorSetting;
import ellalin.xenaddons.settings.KeybindSetting;
import ellalin.xenaddons.settings.NumberSetting;
import ellalin.xenaddons.settings.Setting;
import ellalin.xenaddons.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class SettingComponent {
    public final Setting<?> setting;
    /**
     * Created only for a ColorSetting and null otherwise; charTyped and keyPressed reach it only
     * after checking the setting type.
     */
    private ColorPickerComponent colorPicker = null;
    /**
     * Filled lazily by child(); the linked map keeps children in first-use order for keyPressed
     * and mouseReleased.
     */
    private final Map<Setting<?>, SettingComponent> children = new LinkedHashMap<>();
    /**
     * Set by a left click on a keybind row and cleared by the next mouse click or key press this
     * component handles; while set, the row shows "[...]" in yellow.
     */
    public boolean listening = false;

    public SettingComponent(Setting<?> setting) {
        this.setting = setting;
        if (setting instanceof ColorSetting) {
            colorPicker = new ColorPickerComponent((ColorSetting) setting);
        }
    }

    public void render(class_332 context, int mouseX, int mouseY, int x, int y, int width, int height, class_327 textRenderer) {
        // Hidden settings draw nothing, matching getHeight's 0, so a parent leaves no gap for
        // them.
        if (!setting.isVisible()) return;
        if (mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height) {
            context.method_25294(x, y, x + width, y + height, 0x22FFFFFF);
        }

        if (setting instanceof BooleanSetting) {
            BooleanSetting boolSetting = (BooleanSetting) setting;
            boolean enabled = boolSetting.getValue();
            String arrow = null;
            // Only these three names get an expand marker. mouseClicked checks the same three
            // names to decide where clicks go, so both lists must match.
            if ("Commands".equals(setting.name) || "Chat Hider".equals(setting.name) || "Render Toggles".equals(setting.name)) {
                arrow = boolSetting.expanded ? "-" : "+";
            }

            // The arrow gets its own push/pop so the label's translate starts again from the outer
            // state. Text is scaled to 0.7 and placed vertically at (height - field_2000 * 0.7) /
            // 2 + 0.5.
            context.method_51448().pushMatrix();

            if (arrow != null) {
                context.method_51448().pushMatrix();
                context.method_51448().translate(x + 6, y + (height - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
                context.method_51448().scale(0.7f, 0.7f);
                context.method_25303(textRenderer, arrow, 0, 0, 0xFFBBBBBB);
                context.method_51448().popMatrix();

                // The label moves to x+15 to clear the arrow, the same 15 px zone that
                // mouseClicked treats as the arrow.
                context.method_51448().translate(x + 15, y + (height - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
            } else {
                context.method_51448().translate(x + 6, y + (height - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
            }

            context.method_51448().scale(0.7f, 0.7f);
            context.method_25303(textRenderer, setting.name, 0, 0, 0xFFE0E0E0);
            context.method_51448().popMatrix();

            int switchW = 16;
            int switchH = 8;
            int switchX = x + width - switchW - 6;
            int switchY = y + (height - switchH) / 2;

            int themeColor = ModuleManager.colors.getColor();

            context.method_25294(switchX, switchY, switchX + switchW, switchY + switchH, enabled ? themeColor : 0xFF353535);
            int knobSize = 6;
            // The 6 px knob sits 1 px in from the left when off and at switchX+9 when on, inside
            // the 16 px switch.
            int knobX = enabled ? switchX + switchW - knobSize - 1 : switchX + 1;
            context.method_25294(knobX, switchY + 1, knobX + knobSize, switchY + switchH - 1, 0xFFFFFFFF);

        } else if (setting instanceof NumberSetting) {
            NumberSetting numSetting = (NumberSetting) setting;

            context.method_51448().pushMatrix();
            context.method_51448().translate(x + 6, y + (height - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
            context.method_51448().scale(0.7f, 0.7f);
            // The value is truncated by intValue, so 2.9 displays as 2.
            context.method_25303(textRenderer, setting.name + ": " + numSetting.getValue().intValue(), 0, 0, 0xFFE0E0E0);
            context.method_51448().popMatrix();

            int barW = 40;
            int barH = 2;
            int barX = x + width - barW - 6;
            int barY = y + (height - barH) / 2;

            context.method_25294(barX, barY, barX + barW, barY + barH, 0xFF353535);

            // percent is the value's place between min and max. With min 0, max 10 and value 5 it
            // is 0.5, which puts the 4 px knob 20 px into the 40 px bar.
            double percent = (numSetting.getValue() - numSetting.getMin()) / (numSetting.getMax() - numSetting.getMin());
            int knobX = barX + (int)(percent * barW);
            int themeColor = ModuleManager.colors.getColor();

            context.method_25294(knobX - 2, barY - 3, knobX + 2, barY + 5, themeColor);

        } else if (setting instanceof ColorSetting) {
            ColorSetting colorSetting = (ColorSetting) setting;

            context.method_51448().pushMatrix();
            // The header uses a fixed 10 rather than height, because an expanded colour row is 110
            // tall but its name and swatch stay in the top 10 px.
            context.method_51448().translate(x + 6, y + (10 - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
            context.method_51448().scale(0.7f, 0.7f);
            context.method_25303(textRenderer, setting.name, 0, 0, 0xFFE0E0E0);
            context.method_51448().popMatrix();

            int prevW = 20;
            int prevH = 8;
            int prevX = x + width - prevW - 6;
            int prevY = y + (10 - prevH) / 2;

            context.method_25294(prevX, prevY, prevX + prevW, prevY + prevH, colorSetting.getValue());
            RenderUtils.drawBorder(context, prevX, prevY, prevW, prevH, 0xFFFFFFFF);

            if (colorSetting.expanded) {
                // The picker's placement at x+5, y+12 and width-10 must match what mouseClicked
                // passes to the picker.
                colorPicker.render(context, mouseX, mouseY, x + 5, y + 12, width - 10, textRenderer);
            }
        } else if (setting instanceof ActionSetting) {
            context.method_51448().pushMatrix();
            context.method_51448().translate(x + 6, y + (height - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
            context.method_51448().scale(0.7f, 0.7f);
            context.method_25303(textRenderer, setting.name + " >", 0, 0, 0xFFBBBBBB);
            context.method_51448().popMatrix();

        } else if (setting instanceof KeybindSetting) {
            KeybindSetting kb = (KeybindSetting) setting;

            context.method_51448().pushMatrix();
            context.method_51448().translate(x + 6, y + (height - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
            context.method_51448().scale(0.7f, 0.7f);
            context.method_25303(textRenderer, setting.name, 0, 0, 0xFFE0E0E0);
            context.method_51448().popMatrix();

            // While listening, the label is "...". Otherwise key -1 means no binding, other
            // negatives are mouse buttons, and non-negative values go to GLFW for a name.
            String keyName = listening ? "..." : "NONE";
            if (!listening) {
                int key = kb.getKey();
                if (key == -1) keyName = "NONE";
                else if (key < 0) {
                    // mouse buttons are stored as -100 - button
                    int btn = -key - 100;
                    // For example, key -101 gives btn 1, shown as RMOUSE, and -103 gives btn 3,
                    // shown as MOUSE 4.
                    if (btn == 0) keyName = "LMOUSE";
                    else if (btn == 1) keyName = "RMOUSE";
                    else if (btn == 2) keyName = "MMOUSE";
                    else keyName = "MOUSE " + (btn + 1);
                } else {
                    // glfwGetKeyName returns null for keys without a printable name. Shift,
                    // Control, Alt, Tab and Enter then get fixed labels, and any other unnamed key
                    // shows its number.
                    String n = GLFW.glfwGetKeyName(key, 0);
                    if (n == null) {
                        if (key == GLFW.GLFW_KEY_LEFT_SHIFT) keyName = "LSHIFT";
                        else if (key == GLFW.GLFW_KEY_RIGHT_SHIFT) keyName = "RSHIFT";
                        else if (key == GLFW.GLFW_KEY_LEFT_CONTROL) keyName = "LCTRL";
                        else if (key == GLFW.GLFW_KEY_RIGHT_CONTROL) keyName = "RCTRL";
                        else if (key == GLFW.GLFW_KEY_LEFT_ALT) keyName = "LALT";
                        else if (key == GLFW.GLFW_KEY_RIGHT_ALT) keyName = "RALT";
                        else if (key == GLFW.GLFW_KEY_TAB) keyName = "TAB";
                        else if (key == GLFW.GLFW_KEY_ENTER) keyName = "ENTER";
                        else keyName = "KEY " + key;
                    } else {
                        keyName = n.toUpperCase();
                    }
                }
            }

            keyName = "[" + keyName + "]";

            context.method_51448().pushMatrix();
            float scale = 0.7f;
            int knW = textRenderer.method_1727(keyName);

            // The bracketed name is right-aligned 6 px from the edge, using knW from method_1727
            // multiplied by the same 0.7 scale applied to the text.
            context.method_51448().translate(x + width - (knW * scale) - 6, y + (height - (textRenderer.field_2000 * scale)) / 2f + 0.5f);
            context.method_51448().scale(scale, scale);
            context.method_25303(textRenderer, keyName, 0, 0, listening ? 0xFFFFFF00 : 0xFFAAAAAA);
            context.method_51448().popMatrix();
        } else if (setting instanceof CollapsibleSetting) {
            CollapsibleSetting collapsible = (CollapsibleSetting) setting;
            String arrow = collapsible.isExpanded() ? "-" : "+";

            context.method_51448().pushMatrix();
            context.method_51448().translate(x + 6, y + (height - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
            context.method_51448().scale(0.7f, 0.7f);
            context.method_25303(textRenderer, setting.name, 0, 0, 0xFFE0E0E0);
            context.method_51448().popMatrix();

            context.method_51448().pushMatrix();
            context.method_51448().translate(x + width - 20, y + (height - textRenderer.field_2000 * 0.7f) / 2f + 0.5f);
            context.method_51448().scale(0.7f, 0.7f);
            context.method_25303(textRenderer, arrow, 0, 0, 0xFFBBBBBB);
            context.method_51448().popMatrix();

            if (collapsible.isExpanded()) {
                // Children are indented 10 px and start below the 10 px header, each advancing by
                // its own getHeight. mouseClicked walks them the same way to find the clicked
                // child.
                int childY = y + 10;
                for (Setting<?> childSetting : collapsible.getChildren()) {
                    if (childSetting.isVisible()) {
                        SettingComponent childComp = child(childSetting);
                        int childHeight = childComp.getHeight();
                        childComp.render(context, mouseX, mouseY, x + 10, childY, width - 10, childHeight, textRenderer);
                        childY += childHeight;
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when hidden, 110 for an expanded colour setting and 10 for any other row. An
     * expanded collapsible adds the heights of its visible children, summed recursively. For
     * example, a group with two visible plain rows and one hidden row is 30 tall.
     */
    public int getHeight() {
        if (!setting.isVisible()) return 0;

        if (setting instanceof ColorSetting && ((ColorSetting) setting).expanded) {
            return 110;
        } else if (setting instanceof CollapsibleSetting) {
            CollapsibleSetting collapsible = (CollapsibleSetting) setting;
            int totalHeight = 10;
            if (collapsible.isExpanded()) {
                for (Setting<?> childSetting : collapsible.getChildren()) {
                    if (childSetting.isVisible()) {
                        SettingComponent childComp = child(childSetting);
                        totalHeight += childComp.getHeight();
                    }
                }
            }
            return totalHeight;
        }
        return 10;
    }

    /**
     * Takes the row's x, y and width as render received them. Type-specific zones decide the
     * effect, and true means the click was used.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button, int x, int y, int width) {
        if (setting instanceof BooleanSetting) {
            BooleanSetting boolSetting = (BooleanSetting) setting;
            boolean isParent = "Commands".equals(setting.name) || "Chat Hider".equals(setting.name) || "Render Toggles".equals(setting.name);
            if (isParent) {
                // A left click on the arrow, in the leftmost 15 px, or any right click toggles
                // expansion. Other left clicks toggle the value.
                boolean onArrow = mouseX < x + 15;

                if ((button == 0 && onArrow) || button == 1) {
                    boolSetting.expanded = !boolSetting.expanded;
                    return true;
                } else if (button == 0 && !onArrow) {
                    boolSetting.toggle();
                    return true;
                }
            } else {
                // Plain booleans react only to the left button; other buttons fall through to
                // false.
                if (button == 0) {
                    boolSetting.toggle();
                    return true;
                }
            }
        } else if (setting instanceof NumberSetting) {
            NumberSetting numSetting = (NumberSetting) setting;
            int barW = 40;
            int barX = x + width - barW - 6;

            // Only the horizontal position is tested, with 2 px of slack on each side. A click 10
            // px into the 40 px bar gives percent 0.25, so with min 0 and max 100 the new value is
            // 25.
            if (mouseX >= barX - 2 && mouseX <= barX + barW + 2) {
                double percent = (mouseX - barX) / (double)barW;
                double newValue = numSetting.getMin() + percent * (numSetting.getMax() - numSetting.getMin());
                numSetting.setValue(newValue);
                return true;
            }
        } else if (setting instanceof ColorSetting) {
            ColorSetting colorSetting = (ColorSetting) setting;
            // The top 10 px open or close the picker. Below that, clicks go to the open picker at
            // the same offset render uses.
            if (mouseY < y + 10) {
                if (button == 0 || button == 1) { colorSetting.expanded = !colorSetting.expanded; return true; }
            } else if (colorSetting.expanded) {
                return colorPicker.mouseClicked(mouseX, mouseY, button, x + 5, y + 12, width - 10);
            }
        } else if (setting instanceof ActionSetting) {
            if (button == 0) {
                ((ActionSetting) setting).run();
                return true;
            }
        } else if (setting instanceof KeybindSetting) {
            KeybindSetting kb = (KeybindSetting) setting;
            if (listening) {
                // While listening, any mouse button becomes the binding, stored as -100 - button,
                // so button 2 is saved as -102. The click that starts listening returns first, so
                // it never binds itself.
                kb.setKey(-100 - button);
                listening = false;
                return true;
            } else {
                if (button == 0) {
                    listening = true;
                    return true;
                } else if (button == 1) {
                    // A right click when not listening clears the binding to -1.
                    kb.setKey(-1);
                    return true;
                }
            }
        } else if (setting instanceof CollapsibleSetting) {
            CollapsibleSetting collapsible = (CollapsibleSetting) setting;

            // The header toggles the group. Below it, visible children are stacked as in render,
            // and the click goes to the child whose slot contains mouseY, with the same 10 px
            // indent.
            if (mouseY < y + 10) {
                if (button == 0 || button == 1) {
                    collapsible.toggle();
                    return true;
                }
            } else if (collapsible.isExpanded()) {
                int childY = y + 10;
                for (Setting<?> childSetting : collapsible.getChildren()) {
                    if (childSetting.isVisible()) {
                        SettingComponent childComp = child(childSetting);
                        int childHeight = childComp.getHeight();
                        if (mouseY >= childY && mouseY < childY + childHeight) {
                            return childComp.mouseClicked(mouseX, mouseY, button, x + 10, childY, width - 10);
                        }
                        childY += childHeight;
                    }
                }
            }
        }
        return false;
    }
    /**
     * A collapsible's children keep one component each, so a listening keybind or a picker drag
     * lasts from one frame to the next.
     */
    private SettingComponent child(Setting<?> childSetting) {
        return children.computeIfAbsent(childSetting, SettingComponent::new);
    }

    /**
     * Only pickers need the release, to end a drag; nested ones get it through their collapsible.
     */
    public void mouseReleased() {
        // Releases reach every cached child, visible or not, so no picker drag stays active after
        // the button is let go.
        if (colorPicker != null) colorPicker.mouseReleased();
        children.values().forEach(SettingComponent::mouseReleased);
    }
    public boolean charTyped(class_11905 input) {
        // Only an expanded picker receives typed text, and it always declines it.
        if (setting instanceof ColorSetting && ((ColorSetting) setting).expanded) return colorPicker.charTyped(input);
        return false;
    }
    public boolean keyPressed(class_11908 input) {
        // An expanded colour setting returns the picker's answer at once. Otherwise visible cached
        // children get the key first, and the first one that uses it ends the search.
        if (setting instanceof ColorSetting && ((ColorSetting) setting).expanded) return colorPicker.keyPressed(input);
        for (SettingComponent childComp : children.values()) {
            if (childComp.setting.isVisible() && childComp.keyPressed(input)) return true;
        }
        if (setting instanceof KeybindSetting && listening) {
            KeybindSetting kb = (KeybindSetting) setting;
            int key = input.comp_4795();

            // Escape and Backspace both clear the binding to -1. Any other code from comp_4795
            // becomes the binding, and listening ends either way.
            if (key == GLFW.GLFW_KEY_ESCAPE) kb.setKey(-1);
            else if (key == GLFW.GLFW_KEY_BACKSPACE) kb.setKey(-1);
            else kb.setKey(key);

            listening = false;
            return true;
        }
        return false;
    }
}
