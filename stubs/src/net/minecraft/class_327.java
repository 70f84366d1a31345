package net.minecraft;

import java.util.Optional;

/**
 * Stand-in for Minecraft's TextRenderer: a fixed 6 px advance per character and 9 px lines; §
 * codes take no width.
 */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : 6 * visibleLength(text);
    }

    public int method_27525(class_5348 text) {
        int[] width = {0};
        text.method_27658((style, string) -> {
            width[0] += method_1727(string);
            return Optional.empty();
        }, class_2583.field_24360);
        return width[0];
    }

    static int visibleLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                i++;
                continue;
            }
            length++;
        }
        return length;
    }
}
