package net.minecraft;

/** Stand-in for Minecraft's ScoreboardEntry: a line's owner and, if set, its display text. */
public class class_9011 {
    private final String owner;
    private final class_2561 display;

    public class_9011(String owner, class_2561 display) {
        this.owner = owner;
        this.display = display;
    }

    public class_2561 method_55387() {
        return display != null ? display : class_2561.method_43470(owner);
    }
}
