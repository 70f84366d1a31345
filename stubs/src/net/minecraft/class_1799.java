package net.minecraft;

/** Stand-in for Minecraft's ItemStack: a display name and a count. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799("Air", 0);

    private final class_2561 name;
    private final int count;

    public class_1799(String name, int count) {
        this.name = class_2561.method_43470(name);
        this.count = count;
    }

    /**
     * This checks only the count; the game also counts an air item as empty.
     */
    public boolean method_7960() {
        return count <= 0;
    }

    public class_2561 method_7964() {
        return name;
    }

    public int method_7947() {
        return count;
    }
}
