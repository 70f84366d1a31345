/*
 * Draws one module row inside a Panel and, when extended, a stack of the module's visible setting
 * components below it. Every height calculation here assumes a 12 px row: getHeight, the settings
 * start in render and mouseClickedSettings all add 12, so they must change together. A left click
 * goes to the module's onClick and a right click opens or closes the settings. Typed keys and
 * characters reach settings only while the button is extended. Hovering the row reports the module
 * to ClickGUI for its tooltip.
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

import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.gui.clickgui.components.SettingComponent;
import ellalin.xenaddons.settings.Setting;
import ellalin.xenaddons.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class ModuleButton {
    private final Module module;
    private final Panel parent;
    /**
     * One component per setting, built once in the constructor from module.settings in its order;
     * settings added to the module afterwards get no component.
     */
    private final List<SettingComponent> settings = new ArrayList<>();
    public boolean extended = false;

    public ModuleButton(Module module, Panel parent) {
        this.module = module;
        this.parent = parent;
        for (Setting<?> setting : module.settings) {
            settings.add(new SettingComponent(setting));
        }
    }

    public Module getModule() {
        return module;
    }

    public void render(class_332 context, int mouseX, int mouseY, int x, int y, int width, int baseHeight, class_327 textRenderer) {
        // Hover covers only the base row, not the expanded settings, so the tooltip appears only
        // over the module name.
        boolean hovered = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + baseHeight;
        int themeColor = ModuleManager.colors.getColor();
        
        // Enabled takes priority over hover, so an enabled row shows no hover tint.
        if (module.isEnabled()) {
            // Background is filled with the theme color, with a faint white border
            context.method_25294(x, y, x + width, y + baseHeight, themeColor); 
            RenderUtils.drawBorder(context, x, y, width, baseHeight, 0x66FFFFFF);
        } else if (hovered) {
            context.method_25294(x, y, x + width, y + baseHeight, 0x22FFFFFF);
        }
        
        context.method_51448().pushMatrix();
        // Offsets the text so it sits vertically centred in the row after the 0.8 scale, since the
        // scale also shrinks the font height.
        context.method_51448().translate(x + 5, y + (baseHeight - textRenderer.field_2000 * 0.8f) / 2f + 0.5f);
        context.method_51448().scale(0.8f, 0.8f);
        RenderUtils.drawText(context, textRenderer, module.name, 0, 0, 0xFFFFFFFF, false);
        context.method_51448().popMatrix();

        if (hovered) {
            // The tooltip is placed 5 px to the right of the row, outside the panel.
            ClickGUI.setHoveredModule(module, x + width + 5, y);
        }

        if (extended && !settings.isEmpty()) {
            int currentY = y + baseHeight;
            for (SettingComponent comp : settings) {
                // Hidden settings are skipped and take no space, the same rule getHeight uses.
                if (comp.setting.isVisible()) {
                    int compHeight = comp.getHeight();
                    comp.render(context, mouseX, mouseY, x, currentY, width, compHeight, textRenderer);
                    currentY += compHeight;
                }
            }
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Button 0 is left and 1 is right in GLFW numbering; any other button is not consumed.
        if (button == 0) {
            module.onClick();
            return true;
        } else if (button == 1) {
            extended = !extended;
            return true;
        }
        return false;
    }

    public int getHeight() {
        int settingsHeight = 0;
        // A collapsed button counts only the row; for example, an extended button with visible
        // settings of 10 and 14 px gives 12 + 24 = 36.
        if (extended) {
             for (SettingComponent comp : settings) {
                 if (comp.setting.isVisible()) {
                     settingsHeight += comp.getHeight();
                 }
             }
        }
        return 12 + settingsHeight;
    }

    public boolean mouseClickedSettings(double mouseX, double mouseY, int button, int x, int y) {
        if (extended && !settings.isEmpty()) {
            int currentY = y + 12; 
            for (SettingComponent comp : settings) {
                 if (comp.setting.isVisible()) {
                     int compHeight = comp.getHeight();
                     // Settings start 12 px below the button top, as in render.
                     if (mouseX >= x && mouseX < x + Panel.WIDTH && mouseY >= currentY && mouseY < currentY + compHeight) {
                         if (comp.mouseClicked(mouseX, mouseY, button, x, currentY, Panel.WIDTH)) {
                             return true;
                         }
                     }
                     currentY += compHeight;
                 }
            }
        }
        return false;
    }

    public void mouseReleasedSettings() {
        // Every component is released whether it is visible or not and whether the button is
        // extended or not, so a press that began before collapsing still ends.
        for (SettingComponent comp : settings) {
            comp.mouseReleased();
        }
    }

    public boolean charTyped(class_11905 input) {
        if (extended) {
            for (SettingComponent comp : settings) {
                // Only visible settings of an extended button take input, and the first one to
                // consume it stops the search.
                if (comp.setting.isVisible() && comp.charTyped(input)) return true;
            }
        }
        return false;
    }

    public boolean keyPressed(class_11908 input) {
        if (extended) {
            for (SettingComponent comp : settings) {
                if (comp.setting.isVisible() && comp.keyPressed(input)) return true;
            }
        }
        return false;
    }
}
