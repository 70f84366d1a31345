package ellalin.xenaddons.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class GuiInvButtonEditor extends class_437 {
    private final class_437 parent;

    public GuiInvButtonEditor(class_437 parent) {
        super(class_2561.method_43470("Inventory Button Editor"));
        this.parent = parent;
    }
}
