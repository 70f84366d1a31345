/*
 * Draws a translucent black backdrop with one draggable panel per Category and passes each input
 * event to those panels before the base class handles it. All panel drawing is shifted vertically
 * by scrollY, and mouse positions are shifted back by the same amount before panels see them, so
 * hit tests and drawing share one coordinate space. Module buttons report hovering through static
 * fields during each draw pass. The tooltip for that module is drawn after all panels, so it sits
 * on top. Closing the GUI saves the config first.
 */
package ellalin.xenaddons.gui.clickgui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import ellalin.xenaddons.config.ConfigManager;
import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.ModuleManager;

@Environment(EnvType.CLIENT)
public class ClickGUI extends class_437 {
    /**
     * One panel per Category, in enum order; this order also decides which panel gets input first.
     */
    private final List<Panel> panels = new ArrayList<>();
    /**
     * Vertical scroll offset in pixels; it never goes above 0, so content can only move up from
     * where it starts.
     */
    private double scrollY = 0;
    /**
     * Static, so every ClickGUI instance shares it; it is reset to null at the start of each draw
     * and set again by whichever button is under the cursor.
     */
    private static Module hoveredModule = null;
    private static int hoveredX = 0;
    private static int hoveredY = 0;

    /**
     * Called from ModuleButton.render while panels draw; x and y are in scrolled content space,
     * which is why the tooltip is drawn inside the same translation.
     */
    public static void setHoveredModule(Module m, int x, int y) {
        hoveredModule = m;
        hoveredX = x;
        hoveredY = y;
    }

    public static String getSearch() { return ""; }

    public ClickGUI() {
        super(class_2561.method_43470("ClickGUI"));
    }

    @Override
    protected void method_25426() {
        // The list is filled only when empty, so later calls keep each panel's dragged position
        // and open state.
        if (panels.isEmpty()) {
            int x = 20;
            for (Category category : Category.values()) {
                panels.add(new Panel(category, x, 40));
                // A 15 px gap between panels: 20, 123, 226, ...
                x += Panel.WIDTH + 15;
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Cleared before the panels draw, so a tooltip shows only for a module hovered in this
        // frame.
        hoveredModule = null;
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
        
        context.method_51448().pushMatrix();
        context.method_51448().translate(0, (float)scrollY);

        for (Panel panel : panels) {
            // Panels get the cursor Y minus scrollY; for example, scrollY -60 and a cursor at 100
            // give 160, which matches the translated drawing.
            panel.render(context, mouseX, (int)(mouseY - scrollY), delta, this.field_22793);
        }

        // Modules with a null or empty description get no tooltip.
        if (hoveredModule != null && hoveredModule.description != null && !hoveredModule.description.isEmpty()) {
            String text = hoveredModule.description;
            int textWidth = this.field_22793.method_1727(text);
            int padding = 2;
            int accentColor = ModuleManager.colors.getColor();
            
            context.method_51448().pushMatrix();
            context.method_51448().translate(hoveredX, hoveredY);
            // The box is drawn at half size; for example, text 60 px wide gives a 64 by 14 box
            // that covers 32 by 7 px on screen.
            context.method_51448().scale(0.5f, 0.5f);
            
            int boxW = textWidth + padding * 2;
            int boxH = 10 + padding * 2;
            
            // A dark fill comes first, then four one-pixel edges in the theme color.
            context.method_25294(0, 0, boxW, boxH, 0xEE1A1A1A);
            context.method_25294(0, 0, boxW, 1, accentColor);
            context.method_25294(0, boxH - 1, boxW, boxH, accentColor);
            context.method_25294(0, 0, 1, boxH, accentColor);
            context.method_25294(boxW - 1, 0, boxW, boxH, accentColor);
            
            context.method_25303(this.field_22793, text, padding, padding, -1);
            context.method_51448().popMatrix();
        }

        // Closes the scroll translation pushed before the panels were drawn.
        context.method_51448().popMatrix();
    }



    @Override
    public boolean method_25400(class_11905 input) {
        // The first panel that consumes the character stops the loop.
        for (Panel panel : panels) {
            if (panel.charTyped(input)) return true;
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        for (Panel panel : panels) {
            if (panel.keyPressed(input)) return true;
        }
        // Escape closes the GUI only when no panel consumed the key first.
        int keyCode = input.comp_4795();
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        // This uses the same scroll correction as drawing; X is not shifted because scrolling is
        // vertical only.
        double mouseY = click.comp_4799() - scrollY;
        int button = click.method_74245();
        
        for (Panel panel : panels) {
            if (panel.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799() - scrollY;
        int button = click.method_74245();
        
        for (Panel panel : panels) {
            // Panel.mouseReleased always returns false, so every panel sees each release before
            // the base handler runs.
            if (panel.mouseReleased(mouseX, mouseY, button)) return true;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799() - scrollY;
        int button = click.method_74245();
        
        for (Panel panel : panels) {
            if (panel.mouseDragged(mouseX, mouseY, button, deltaX, deltaY)) return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each scroll unit moves 20 px; for example, from -20 one unit up gives 0, and a further
        // unit would give 20, which is clamped back to 0. There is no lower bound.
        this.scrollY += verticalAmount * 20;
        if (this.scrollY > 0) this.scrollY = 0;
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        // The config is saved on every close that goes through this method, including Escape.
        ConfigManager.save();
        super.method_25419();
    }
}
