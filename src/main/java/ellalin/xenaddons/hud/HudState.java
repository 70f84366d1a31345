package ellalin.xenaddons.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.features.impl.dungeons.AutoPetRuleTitleModule;

/**
 * Notifications shown on the HUD for a set time.
 */
@Environment(EnvType.CLIENT)
public class HudState {
    public static final Notification PET_NOTIFICATION = new Notification(-20, 2.5f);

    @Environment(EnvType.CLIENT)
    public static class Notification {
        /**
         * Fallback placement when no AutoPet module is registered: title top this far from the
         * screen middle, title drawn at this scale.
         */
        public final int yOffset;
        public final float scale;
        private class_2561 title;
        private class_2561 subtitle;
        private int ticksLeft = 0;

        public Notification(int yOffset, float scale) {
            this.yOffset = yOffset;
            this.scale = scale;
        }

        /**
         * Replaces whatever is shown. The duration is in seconds, 20 ticks each.
         */
        public void show(class_2561 title, class_2561 subtitle, int durationSeconds) {
            this.title = title;
            this.subtitle = subtitle;
            this.ticksLeft = durationSeconds * 20;
        }

        public void tick() {
            if (ticksLeft > 0) ticksLeft--;
        }

        public boolean isShown() {
            return ticksLeft > 0 && title != null;
        }

        /**
         * Same placement as HudEditorScreen's AutoPet preview: the title centred at the module's
         * offsets, the subtitle at 60% of its scale 25 px below.
         */
        public void render(class_332 context) {
            if (!isShown()) return;
            class_310 mc = class_310.method_1551();
            class_327 textRenderer = mc.field_1772;
            AutoPetRuleTitleModule module = ModuleManager.getModule(AutoPetRuleTitleModule.class);
            int centerX = mc.method_22683().method_4486() / 2 + (module != null ? module.getHudOffsetX() : 0);
            int baseY = mc.method_22683().method_4502() / 2 + (module != null ? module.getHudOffsetY() : yOffset);
            float titleScale = module != null ? (float) module.getHudScale() : scale;

            drawCentered(context, textRenderer, title, centerX, baseY, titleScale, 0xFFFFAA00);
            if (subtitle != null) drawCentered(context, textRenderer, subtitle, centerX, baseY + 25, titleScale * 0.6f, 0xFFFF5555);
        }

        private static void drawCentered(class_332 context, class_327 textRenderer, class_2561 text, int centerX, int y, float scale, int color) {
            context.method_51448().pushMatrix();
            context.method_51448().scale(scale, scale);
            int x = (int) (centerX / scale - textRenderer.method_27525(text) / 2.0f);
            context.method_27535(textRenderer, text, x, (int) (y / scale), color);
            context.method_51448().popMatrix();
        }
    }
}
