package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerEntity. */
public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();

    public class_1657(GameProfile profile) {
        super(profile.id(), profile.name());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** A chat line (overlay false) or an action-bar line to this player. */
    public void method_7353(class_2561 message, boolean overlay) {
        if (!overlay) class_310.method_1551().showChat(message);
    }
}
