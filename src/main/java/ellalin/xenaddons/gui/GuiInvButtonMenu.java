package ellalin.xenaddons.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class GuiInvButtonMenu extends class_437 {
    public GuiInvButtonMenu() {
        super(class_2561.method_43470("Inventory Buttons"));
    }
}
