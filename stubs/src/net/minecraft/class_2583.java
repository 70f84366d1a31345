package net.minecraft;

/** Stand-in for Minecraft's Style: colour, the modifiers and the font of a run of text. */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, false, false, false, null);

    final Integer color;
    final boolean bold;
    final boolean italic;
    final boolean obfuscated;
    final class_11719 font;

    private class_2583(Integer color, boolean bold, boolean italic, boolean obfuscated, class_11719 font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.obfuscated = obfuscated;
        this.font = font;
    }

    public class_2583 method_27706(class_124 formatting) {
        if (formatting == class_124.field_1070) return field_24360;
        if (formatting.method_543()) return new class_2583(formatting.method_532(), false, false, false, font);
        return new class_2583(color, bold || formatting == class_124.field_1067, italic || formatting == class_124.field_1056,
                obfuscated || formatting == class_124.field_1051, font);
    }

    public class_2583 method_27704(class_11719 font) {
        return new class_2583(color, bold, italic, obfuscated, font);
    }

    public class_11719 method_27708() {
        return font;
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", obfuscated=" + obfuscated + ", font=" + font + "}";
    }
}
