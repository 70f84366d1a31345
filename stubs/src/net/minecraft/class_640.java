package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerListEntry: one tab-list line. */
public class class_640 {
    private final GameProfile profile;
    private class_2561 displayName;

    /**
     * The game's constructor also takes a secure-chat flag.
     */
    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return profile;
    }

    public class_2561 method_2971() {
        return displayName;
    }

    public void method_2962(class_2561 displayName) {
        this.displayName = displayName;
    }
}
