package net.minecraft;

import ellalin.xenaddons.mixin.client.AccessorPlayerListHud;

/**
 * Stand-in for Minecraft's PlayerListHud. Fabric Loader would apply the mod's accessor Mixin to
 * this class; the stand-in implements AccessorPlayerListHud directly instead.
 */
public class class_355 implements AccessorPlayerListHud {
    private class_2561 field_2153;
    private class_2561 field_2154;

    public void method_1925(class_2561 header) {
        this.field_2153 = header;
    }

    public void method_1924(class_2561 footer) {
        this.field_2154 = footer;
    }

    @Override
    public class_2561 getHeader() {
        return field_2153;
    }

    @Override
    public class_2561 getFooter() {
        return field_2154;
    }
}
