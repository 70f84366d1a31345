package net.minecraft;

/** Stand-in for Minecraft's InGameHud: only its tab list. */
public class class_329 {
    private final class_355 playerListHud = new class_355();

    public class_355 method_1750() {
        return playerListHud;
    }
}
