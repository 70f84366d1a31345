/*
 * Edits InvButtonManager.BUTTONS in place: clicks are made frame-relative by subtracting left and
 * top, InvButtonManager.at picks the last-added button under the cursor, and the selected button
 * then takes drags and typed characters. The frame is centred with the same formula
 * InvButtonManager uses for the inventory, 176 by 166, so stored places line up with the real
 * inventory. Changes go into the shared list at once and are written to disk only in method_25419,
 * which then shows the parent screen again.
 */
package ellalin.xenaddons.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import ellalin.xenaddons.config.InvButtonManager;
import ellalin.xenaddons.config.InvButtonManager.InvButton;

/**
 * Places inventory buttons around the inventory's frame: a left click on empty space adds one, a
 * drag moves one, a right click removes one; typing edits the selected button's command.
 */
@Environment(EnvType.CLIENT)
public class GuiInvButtonEditor extends class_437 {
    private final class_437 parent;
    /**
     * The button that takes typed text and drags; cleared when a right click removes it.
     */
    private InvButton selected;
    /**
     * True from a left press until the next release; drags are passed on otherwise.
     */
    private boolean dragging;
    /** Where the cursor grabbed the selected button, relative to its top-left corner. */
    private int dragOffsetX;
    private int dragOffsetY;

    public GuiInvButtonEditor(class_437 parent) {
        super(class_2561.method_43470("Inventory Button Editor"));
        this.parent = parent;
    }

    /**
     * Recomputed from the current width on every call, so a resize keeps the buttons lined up with
     * the frame.
     */
    private int left() {
        return (this.field_22789 - 176) / 2;
    }

    private int top() {
        return (this.field_22790 - 166) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
        context.method_25300(this.field_22793, "Inventory Button Editor", this.field_22789 / 2, 12, 0xFFFFFFFF);
        context.method_25300(this.field_22793, "Click to add, drag to move, right click to remove, type the command. ESC saves.", this.field_22789 / 2, 26, 0xFFBFBFBF);
        context.method_25294(left(), top(), left() + 176, top() + 166, 0xFFC6C6C6);
        for (InvButton b : InvButtonManager.BUTTONS) {
            InvButtonManager.draw(context, this.field_22793, b, left(), top(), b == selected ? 0xFF2E7D32 : 0xFF555555);
        }
        if (selected != null) {
            context.method_25300(this.field_22793, "Command: /" + selected.sent() + "_", this.field_22789 / 2, top() + 166 + 8, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The mouse position is truncated to whole pixels; points outside the frame give negative
        // or large values and can still hit buttons placed there.
        int x = (int) click.comp_4798() - left();
        int y = (int) click.comp_4799() - top();
        InvButton hit = InvButtonManager.at(x, y);
        // A right click (button 1) is consumed even on empty space; removing the selected button
        // also clears the selection, so typing cannot go to a removed button.
        if (click.method_74245() == 1) {
            if (hit != null) {
                InvButtonManager.BUTTONS.remove(hit);
                if (hit == selected) selected = null;
            }
            return true;
        }
        // Mouse buttons other than left and right get the default handling.
        if (click.method_74245() != 0) return super.method_25402(click, doubled);
        if (hit == null) {
            // A new button is centred on the click.
            hit = new InvButton(x - InvButtonManager.SIZE / 2, y - InvButtonManager.SIZE / 2);
            InvButtonManager.BUTTONS.add(hit);
        }
        // Example: a click at frame point (50, 40) on empty space adds a button at (42, 32), so
        // the grab offset becomes (8, 8) and a drag keeps the cursor on its centre.
        selected = hit;
        dragging = true;
        dragOffsetX = x - hit.x;
        dragOffsetY = y - hit.y;
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (!dragging || selected == null) return super.method_25403(click, deltaX, deltaY);
        // Subtracting the offset keeps the grabbed point under the cursor instead of snapping the
        // corner to it.
        selected.x = (int) click.comp_4798() - left() - dragOffsetX;
        selected.y = (int) click.comp_4799() - top() - dragOffsetY;
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Any release ends the drag, and the selection stays so typing still goes to that button.
        dragging = false;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // With no selection, typed characters are not consumed.
        if (selected == null) return false;
        selected.command += input.method_74226();
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Backspace on an empty command falls through to the default key handling.
        if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE && selected != null && !selected.command.isEmpty()) {
            selected.command = selected.command.substring(0, selected.command.length() - 1);
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        // Saves before switching back, so leaving by Escape always writes the buttons.
        InvButtonManager.save();
        this.field_22787.method_1507(parent);
    }
}
