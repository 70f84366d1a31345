package net.minecraft;

/** Stand-in for Minecraft's InventoryScreen: only its identity; the stand-in draws no slots. */
public class class_490 extends class_437 {
    public class_490(class_1657 player) {
        super(class_2561.method_43470("Inventory"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = (field_22789 - 176) / 2;
        int y = (field_22790 - 166) / 2;
        context.method_25294(x, y, x + 176, y + 166, 0xFFC6C6C6);
    }
}
