/*
 * A mouse-driven editor for where three dungeon HUD texts sit on screen and how large they are,
 * drawn as sample text inside outlined boxes. Each frame rebuilds every box from the current
 * module values, so a drag or scroll only needs to write new values into the module for the next
 * frame to show them. A left press on a box sets the shared dragging field and the grab offset,
 * drags turn the box's left edge back into the module's stored form, and any release clears it.
 * The three module fields are filled in method_25426; until then, and whenever a lookup yields
 * null, boxes fall back to fixed defaults and input leaves that module alone. Closing saves the
 * config and returns to the parent screen.
 */
package ellalin.xenaddons.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import ellalin.xenaddons.config.ConfigManager;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.features.impl.dungeons.AutoPetRuleTitleModule;
import ellalin.xenaddons.features.impl.dungeons.PlayersLeapedModule;
import ellalin.xenaddons.features.impl.dungeons.PosTitlesModule;
import ellalin.xenaddons.hud.HudState;
import ellalin.xenaddons.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class HudEditorScreen extends class_437 {
    /**
     * Fixed sample texts; their font width sets each box's size as well as being what the preview
     * draws.
     */
    private static final class_2561 POS_TITLES_PREVIEW = class_2561.method_43470("Player (M) At P2!");
    private static final class_2561 AUTOPET_TITLE_PREVIEW = class_2561.method_43470("Golden Dragon");
    private static final class_2561 AUTOPET_SUB_PREVIEW = class_2561.method_43470("Autopet");
    private static final class_2561 PLAYERS_LEAPED_PREVIEW = class_2561.method_43470("2/4 Players Leaped");

    /**
     * Screen shown again by method_25419 when the editor closes.
     */
    private final class_437 parent;
    /**
     * Any of the three module fields may be null, and every read below checks for that first.
     */
    private PosTitlesModule posTitlesModule;
    private AutoPetRuleTitleModule autoPetModule;
    private PlayersLeapedModule playersLeapedModule;
    /**
     * Component held by the left button, or null; scroll also uses it to pick a target.
     */
    private ComponentType dragging = null;
    /**
     * Distance from the box's top-left corner to the press point, so the box does not jump to put
     * its corner under the cursor.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    /**
     * Reset button size and its gap from the bottom-right screen corner, shared by drawing and hit
     * testing so the two always agree.
     */
    private static final int RESET_BTN_W = 100;
    private static final int RESET_BTN_H = 16;
    private static final int RESET_BTN_MARGIN = 10;

    @Environment(EnvType.CLIENT)
    private enum ComponentType {
        POS_TITLES("Pos Titles"),
        AUTOPET_TITLE("AutoPet Title"),
        PLAYERS_LEAPED("Players Leaped");

        /**
         * Must match the name strings passed to renderComponentBox, since the active highlight
         * compares them by equality.
         */
        private final String label;

        ComponentType(String label) {
            this.label = label;
        }
    }

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("Edit HUD"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        posTitlesModule = ModuleManager.getModule(PosTitlesModule.class);
        autoPetModule = ModuleManager.getModule(AutoPetRuleTitleModule.class);
        playersLeapedModule = ModuleManager.getModule(PlayersLeapedModule.class);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Translucent black overlay across the whole screen behind the editor.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);

        context.method_25300(this.field_22793, "HUD Editor", this.field_22789 / 2, 12, 0xFFFFFFFF);
        context.method_25300(this.field_22793, "Drag components to move them. Press ESC to save and close.", this.field_22789 / 2, 26, 0xFFBFBFBF);

        Bounds posBounds = getPosTitlesBounds();
        Bounds petBounds = getAutoPetBounds();
        Bounds playersLeapedBounds = getPlayersLeapedBounds();

        // Each box is drawn before its preview, so the text sits on top of the fill.
        renderComponentBox(context, mouseX, mouseY, posBounds, "Pos Titles");
        renderPosTitlesPreview(context, posBounds);

        renderComponentBox(context, mouseX, mouseY, petBounds, "AutoPet Title");
        renderAutoPetPreview(context, petBounds);

        renderComponentBox(context, mouseX, mouseY, playersLeapedBounds, "Players Leaped");
        renderPlayersLeapedPreview(context, playersLeapedBounds);

        renderResetButton(context, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only the left button starts a drag or hits the reset button; other buttons go straight
        // to the superclass.
        if (click.method_74245() != 0) {
            return super.method_25402(click, doubled);
        }

        int mouseX = (int) click.comp_4798();
        int mouseY = (int) click.comp_4799();

        // The reset button is tested before the boxes, so it wins where it overlaps one.
        if (isOverResetButton(mouseX, mouseY)) {
            resetPlacement();
            return true;
        }

        // Hit order is AutoPet, then Players Leaped, then Pos Titles; where boxes overlap, the
        // first match is grabbed. Scrolling uses the same order.
        Bounds petBounds = getAutoPetBounds();
        if (petBounds.contains(mouseX, mouseY)) {
            dragging = ComponentType.AUTOPET_TITLE;
            dragOffsetX = mouseX - petBounds.x;
            dragOffsetY = mouseY - petBounds.y;
            return true;
        }

        Bounds playersLeapedBounds = getPlayersLeapedBounds();
        if (playersLeapedBounds.contains(mouseX, mouseY)) {
            dragging = ComponentType.PLAYERS_LEAPED;
            dragOffsetX = mouseX - playersLeapedBounds.x;
            dragOffsetY = mouseY - playersLeapedBounds.y;
            return true;
        }

        Bounds posBounds = getPosTitlesBounds();
        if (posBounds.contains(mouseX, mouseY)) {
            dragging = ComponentType.POS_TITLES;
            dragOffsetX = mouseX - posBounds.x;
            dragOffsetY = mouseY - posBounds.y;
            return true;
        }

        return super.method_25402(click, doubled);
    }

    /**
     * Any button's release ends a drag, not only the left button's.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        dragging = null;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (dragging == null) {
            return super.method_25403(click, deltaX, deltaY);
        }

        int mouseX = (int) click.comp_4798();
        int mouseY = (int) click.comp_4799();

        // New top-left corner of the box, keeping the grab offset fixed.
        int newX = mouseX - dragOffsetX;
        int newY = mouseY - dragOffsetY;

        if (dragging == ComponentType.POS_TITLES && posTitlesModule != null) {
            Bounds posBounds = getPosTitlesBounds();

            // Modules store X as the box centre's offset from the screen centre. Example: width
            // 400, box width 80, cursor 250, grab offset 10 gives newX 240, centre 280, stored
            // offset 80.
            int centerX = newX + posBounds.w / 2;
            posTitlesModule.setHudOffsetX(centerX - this.field_22789 / 2);
            // Pos Titles stores its Y as an absolute top edge.
            posTitlesModule.setHudY(newY);
            return true;
        }

        if (dragging == ComponentType.AUTOPET_TITLE && autoPetModule != null) {
            Bounds petBounds = getAutoPetBounds();

            int centerX = newX + petBounds.w / 2;
            autoPetModule.setHudOffsetX(centerX - this.field_22789 / 2);
            // AutoPet stores Y relative to half the screen height: newY 100 on a 300-high screen
            // stores -50.
            autoPetModule.setHudOffsetY(newY - this.field_22790 / 2);
            return true;
        }

        if (dragging == ComponentType.PLAYERS_LEAPED && playersLeapedModule != null) {
            Bounds playersLeapedBounds = getPlayersLeapedBounds();

            int centerX = newX + playersLeapedBounds.w / 2;
            playersLeapedModule.setHudOffsetX(centerX - this.field_22789 / 2);
            // Players Leaped, like Pos Titles, stores an absolute top edge.
            playersLeapedModule.setHudY(newY);
            return true;
        }

        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Horizontal-only scrolls change nothing here.
        if (verticalAmount == 0) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        // A held component takes priority; otherwise the box under the cursor is used, in the same
        // order as clicks.
        ComponentType target = dragging;
        if (target == null) {
            int mx = (int) mouseX;
            int my = (int) mouseY;
            if (getAutoPetBounds().contains(mx, my)) {
                target = ComponentType.AUTOPET_TITLE;
            } else if (getPlayersLeapedBounds().contains(mx, my)) {
                target = ComponentType.PLAYERS_LEAPED;
            } else if (getPosTitlesBounds().contains(mx, my)) {
                target = ComponentType.POS_TITLES;
            }
        }

        if (target == ComponentType.AUTOPET_TITLE && autoPetModule != null) {
            // The step is a fixed 0.05 per event whatever the scroll size; the module setter
            // receives the raw sum.
            double step = verticalAmount > 0 ? 0.05 : -0.05;
            autoPetModule.setHudScale(autoPetModule.getHudScale() + step);
            return true;
        }

        if (target == ComponentType.POS_TITLES && posTitlesModule != null) {
            double step = verticalAmount > 0 ? 0.05 : -0.05;
            posTitlesModule.setHudScale(posTitlesModule.getHudScale() + step);
            return true;
        }

        if (target == ComponentType.PLAYERS_LEAPED && playersLeapedModule != null) {
            double step = verticalAmount > 0 ? 0.05 : -0.05;
            playersLeapedModule.setHudScale(playersLeapedModule.getHudScale() + step);
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape goes through method_25419 so the config is saved, rather than whatever the
        // superclass does for that key.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        // Saving runs even when there is no field_22787 to switch screens with.
        ConfigManager.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private void renderResetButton(class_332 context, int mouseX, int mouseY) {
        // Bottom-right corner: on a 400x300 screen the button spans x 290–390, y 274–290.
        int x = this.field_22789 - RESET_BTN_W - RESET_BTN_MARGIN;
        int y = this.field_22790 - RESET_BTN_H - RESET_BTN_MARGIN;
        boolean hovered = isOverResetButton(mouseX, mouseY);
        int bg = hovered ? 0xCC8A2525 : 0xCC5E1C1C;
        int border = hovered ? 0xFFFF8A8A : 0xFFE07070;

        context.method_25294(x, y, x + RESET_BTN_W, y + RESET_BTN_H, bg);
        RenderUtils.drawBorder(context, x, y, RESET_BTN_W, RESET_BTN_H, border);
        context.method_25300(this.field_22793, "Reset placement", x + RESET_BTN_W / 2, y + 5, 0xFFFFFFFF);
    }

    private boolean isOverResetButton(int mouseX, int mouseY) {
        int x = this.field_22789 - RESET_BTN_W - RESET_BTN_MARGIN;
        int y = this.field_22790 - RESET_BTN_H - RESET_BTN_MARGIN;
        // Edges are inclusive, matching Bounds.contains.
        return mouseX >= x && mouseX <= x + RESET_BTN_W && mouseY >= y && mouseY <= y + RESET_BTN_H;
    }

    /**
     * Puts the three components back at their default spots; only Players Leaped also gets its
     * scale reset to 1.0, and the other two keep theirs.
     */
    private void resetPlacement() {
        if (posTitlesModule != null) {
            posTitlesModule.setHudOffsetX(0);
            posTitlesModule.setHudY(30);
        }

        if (autoPetModule != null) {
            autoPetModule.setHudOffsetX(0);
            autoPetModule.setHudOffsetY(-20);
        }

        if (playersLeapedModule != null) {
            playersLeapedModule.setHudOffsetX(0);
            playersLeapedModule.setHudY(68);
            playersLeapedModule.setHudScale(1.0);
        }
    }

    private Bounds getPosTitlesBounds() {
        int textWidth = this.field_22793.method_27525(POS_TITLES_PREVIEW);
        // Without the module, scale 1 and Y 30 are used, and the box is centred.
        float scale = posTitlesModule != null ? (float) posTitlesModule.getHudScale() : 1.0f;
        // Rounded up so the box never falls short of the scaled text: width 80 at scale 1.5 gives
        // 120.
        int width = (int) Math.ceil(textWidth * scale);
        // Centred first, then moved by the module's X offset; Y is replaced outright by the module
        // value.
        int x = (this.field_22789 - width) / 2;
        int y = 30;

        if (posTitlesModule != null) {
            x += posTitlesModule.getHudOffsetX();
            y = posTitlesModule.getHudY();
        }

        return new Bounds(x, y, width, (int) Math.ceil(this.field_22793.field_2000 * scale));
    }

    private Bounds getAutoPetBounds() {
        int centerX = this.field_22789 / 2;
        // Default Y comes from the shared HUD state's pet notification offset, not the -20 that
        // resetPlacement writes.
        int baseY = this.field_22790 / 2 + HudState.PET_NOTIFICATION.yOffset;

        if (autoPetModule != null) {
            centerX += autoPetModule.getHudOffsetX();
            baseY = this.field_22790 / 2 + autoPetModule.getHudOffsetY();
        }

        float titleScale = autoPetModule != null ? (float) autoPetModule.getHudScale() : HudState.PET_NOTIFICATION.scale;
        // Subtitle is drawn at 0.6 times the title scale, as in renderAutoPetPreview.
        float subScale = titleScale * 0.6f;

        int titleW = this.field_22793.method_27525(AUTOPET_TITLE_PREVIEW);
        int subW = this.field_22793.method_27525(AUTOPET_SUB_PREVIEW);

        // Box width covers the wider of the two scaled lines, and the box is centred on centerX.
        int widthPx = (int) Math.ceil(Math.max(titleW * titleScale, subW * subScale));
        int titleH = (int) Math.ceil(this.field_22793.field_2000 * titleScale);
        // Subtitle sits 25 pixels below the top, so height is the lower of the two bottoms: with
        // font height 9 and scale 1, title 9 versus ceil(25 + 5.4) = 31 gives 31.
        int subBottom = (int) Math.ceil(25 + this.field_22793.field_2000 * subScale);
        int heightPx = Math.max(titleH, subBottom);

        int left = centerX - widthPx / 2;
        return new Bounds(left, baseY, widthPx, heightPx);
    }

    /**
     * Same layout as getPosTitlesBounds, with 68 as the default Y.
     */
    private Bounds getPlayersLeapedBounds() {
        int textWidth = this.field_22793.method_27525(PLAYERS_LEAPED_PREVIEW);
        float scale = playersLeapedModule != null ? (float) playersLeapedModule.getHudScale() : 1.0f;
        int width = (int) Math.ceil(textWidth * scale);
        int x = (this.field_22789 - width) / 2;
        int y = 68;

        if (playersLeapedModule != null) {
            x += playersLeapedModule.getHudOffsetX();
            y = playersLeapedModule.getHudY();
        }

        return new Bounds(x, y, width, (int) Math.ceil(this.field_22793.field_2000 * scale));
    }

    private void renderPosTitlesPreview(class_332 context, Bounds bounds) {
        float scale = posTitlesModule != null ? (float) posTitlesModule.getHudScale() : 1.0f;
        // Drawing happens in a scaled space, so screen coordinates are divided by the scale to
        // land at the box's corner once scaled back.
        float inv = 1.0f / scale;

        context.method_51448().pushMatrix();
        context.method_51448().scale(scale, scale);

        // Truncating to int may put the text up to one scaled pixel left of or above the box edge.
        int drawX = (int) (bounds.x * inv);
        int drawY = (int) (bounds.y * inv);
        context.method_27535(this.field_22793, POS_TITLES_PREVIEW, drawX, drawY, 0xFFFFFFFF);

        // Popping restores the previous transform, so the scale does not carry into later drawing.
        context.method_51448().popMatrix();
    }

    /**
     * Draws the title and subtitle each under its own scale, both centred on the box's centre; the
     * subtitle is 25 screen pixels lower.
     */
    private void renderAutoPetPreview(class_332 context, Bounds bounds) {
        int centerX = bounds.x + bounds.w / 2;
        int baseY = bounds.y;

        float titleScale = autoPetModule != null ? (float) autoPetModule.getHudScale() : HudState.PET_NOTIFICATION.scale;
        float subScale = titleScale * 0.6f;

        int titleW = this.field_22793.method_27525(AUTOPET_TITLE_PREVIEW);
        int subW = this.field_22793.method_27525(AUTOPET_SUB_PREVIEW);

        context.method_51448().pushMatrix();
        context.method_51448().scale(titleScale, titleScale);
        float titleInv = 1.0f / titleScale;
        // Centre is converted into scaled space, then half the unscaled text width is taken off,
        // since that width is measured in the scaled space too.
        int drawTitleX = (int) (centerX * titleInv - titleW / 2.0f);
        int drawTitleY = (int) (baseY * titleInv);
        context.method_27535(this.field_22793, AUTOPET_TITLE_PREVIEW, drawTitleX, drawTitleY, 0xFFFFAA00);
        context.method_51448().popMatrix();

        context.method_51448().pushMatrix();
        context.method_51448().scale(subScale, subScale);
        float subInv = 1.0f / subScale;
        int drawSubX = (int) (centerX * subInv - subW / 2.0f);
        int drawSubY = (int) ((baseY + 25) * subInv);
        context.method_27535(this.field_22793, AUTOPET_SUB_PREVIEW, drawSubX, drawSubY, 0xFFFF5555);
        context.method_51448().popMatrix();
    }

    /**
     * Same scaled draw as the Pos Titles preview, in a blue colour.
     */
    private void renderPlayersLeapedPreview(class_332 context, Bounds bounds) {
        float scale = playersLeapedModule != null ? (float) playersLeapedModule.getHudScale() : 1.0f;
        float inv = 1.0f / scale;

        context.method_51448().pushMatrix();
        context.method_51448().scale(scale, scale);

        int drawX = (int) (bounds.x * inv);
        int drawY = (int) (bounds.y * inv);
        context.method_27535(this.field_22793, PLAYERS_LEAPED_PREVIEW, drawX, drawY, 0xFF55AAFF);

        context.method_51448().popMatrix();
    }

    /**
     * Fill and border reach 2 pixels past the bounds on every side, with the name drawn 12 pixels
     * above the top.
     */
    private void renderComponentBox(class_332 context, int mouseX, int mouseY, Bounds bounds, String name) {
        boolean hovered = bounds.contains(mouseX, mouseY);
        // Dragging takes priority over hover for both fill and border colour.
        boolean active = dragging != null && dragging.label.equals(name);
        int fillColor = active ? 0x443E8EFF : (hovered ? 0x333E8EFF : 0x22111111);
        int borderColor = active ? 0xFF7AA2FF : 0xFF7F7F7F;

        context.method_25294(bounds.x - 2, bounds.y - 2, bounds.x + bounds.w + 2, bounds.y + bounds.h + 2, fillColor);
        RenderUtils.drawBorder(context, bounds.x - 2, bounds.y - 2, bounds.w + 4, bounds.h + 4, borderColor);
        context.method_25303(this.field_22793, name, bounds.x, bounds.y - 12, 0xFFE0E0E0);
    }

    /**
     * Screen-space rectangle used for drawing and for hit testing.
     */
    @Environment(EnvType.CLIENT)
    private static final class Bounds {
        private final int x;
        private final int y;
        private final int w;
        private final int h;

        private Bounds(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            // Width and height are at least 1, so a zero or negative size still gives a box that
            // can be hit.
            this.w = Math.max(1, w);
            this.h = Math.max(1, h);
        }

        /**
         * Both edges count as inside, so a box w wide matches w + 1 columns.
         */
        private boolean contains(int px, int py) {
            return px >= x && px <= x + w && py >= y && py <= y + h;
        }
    }
}
