package net.minecraft;

/** Stand-in for Minecraft's SoundEvents: the sounds the mod plays. */
public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15114 =
            new class_6880.class_6883<>(new class_3414(class_2960.method_60655("minecraft", "block.note_block.harp")));

    private class_3417() {
    }
}
