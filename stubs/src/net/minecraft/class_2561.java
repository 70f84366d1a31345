package net.minecraft;

import com.mojang.brigadier.Message;

/**
 * Stand-in for Minecraft's Text. getString joins the literal contents, § codes included, as the
 * game does.
 */
public interface class_2561 extends Message, class_5348 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    static class_2561 method_30163(String string) {
        return new class_5250(string);
    }
}
