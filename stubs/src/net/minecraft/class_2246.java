package net.minecraft;

/** Stand-in for Minecraft's Blocks: the blocks the mod names. */
public final class class_2246 {
    public static final class_2248 field_10124 = class_2248.byId("minecraft:air");
    public static final class_2248 field_10034 = class_2248.byId("minecraft:chest");
    public static final class_2248 field_10380 = class_2248.byId("minecraft:trapped_chest");
    public static final class_2248 field_10363 = class_2248.byId("minecraft:lever");
    public static final class_2248 field_10432 = class_2248.byId("minecraft:player_head");
    public static final class_2248 field_10481 = class_2248.byId("minecraft:skeleton_skull");
    public static final class_2248 field_10409 = class_2248.byId("minecraft:blue_terracotta");

    private class_2246() {
    }
}
