package net.minecraft;

/** Stand-in for Minecraft's Camera: first person, at the local player's eyes. */
public class class_4184 {
    public class_243 method_71156() {
        class_746 player = class_310.method_1551().field_1724;
        return new class_243(player.method_23317(), player.method_23318() + 1.62, player.method_23321());
    }
}
