/*
 * Shows a read-only list of the shared buttons under a centred Edit box. The list is redrawn from
 * InvButtonManager.BUTTONS every frame, so changes made in the editor appear when it returns here.
 * The editor is opened with this screen as its parent, which it shows again after saving.
 */
package ellalin.xenaddons.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import ellalin.xenaddons.config.InvButtonManager;
import ellalin.xenaddons.config.InvButtonManager.InvButton;
import ellalin.xenaddons.utils.RenderUtils;

/** Lists the saved inventory buttons; the Edit button opens the editor. */
@Environment(EnvType.CLIENT)
public class GuiInvButtonMenu extends class_437 {
    /**
     * Box size and top edge; method_25402 uses the same numbers as the drawing, so the clickable
     * area matches what is shown.
     */
    private static final int EDIT_W = 100;
    private static final int EDIT_H = 16;
    private static final int EDIT_Y = 30;

    public GuiInvButtonMenu() {
        super(class_2561.method_43470("Inventory Buttons"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
        context.method_25300(this.field_22793, "Inventory Buttons", this.field_22789 / 2, 12, 0xFFFFFFFF);
        int x = (this.field_22789 - EDIT_W) / 2;
        context.method_25294(x, EDIT_Y, x + EDIT_W, EDIT_Y + EDIT_H, 0xCC1C3A5E);
        RenderUtils.drawBorder(context, x, EDIT_Y, EDIT_W, EDIT_H, 0xFF70A0E0);
        context.method_25300(this.field_22793, "Edit", this.field_22789 / 2, EDIT_Y + 5, 0xFFFFFFFF);
        // Entries start 10 pixels below the box's bottom edge (46) and are 12 apart, one line per
        // button with its frame-relative place and command.
        int y = EDIT_Y + 26;
        for (InvButton b : InvButtonManager.BUTTONS) {
            context.method_25300(this.field_22793, "(" + b.x + ", " + b.y + ") /" + b.sent(), this.field_22789 / 2, y, 0xFFFFFFFF);
            y += 12;
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int x = (this.field_22789 - EDIT_W) / 2;
        double mx = click.comp_4798();
        double my = click.comp_4799();
        // Only a left click inside the half-open box opens the editor; for example, with width 400
        // the box spans x from 150 up to 250 and y from 30 up to 46.
        if (click.method_74245() == 0 && mx >= x && mx < x + EDIT_W && my >= EDIT_Y && my < EDIT_Y + EDIT_H) {
            this.field_22787.method_1507(new GuiInvButtonEditor(this));
            return true;
        }
        return super.method_25402(click, doubled);
    }
}
