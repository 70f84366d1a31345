package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft's PlayerInventory: 41 slots. */
public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /** Puts a stack into the first empty slot. */
    public boolean method_7394(class_1799 stack) {
        // Unlike the game, this neither merges into matching stacks nor keeps to the main slots,
        // so armour and offhand slots fill too.
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack;
                return true;
            }
        }
        return false;
    }

    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }
}
