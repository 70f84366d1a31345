package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's PlayerLikeEntity, compile only: a player the renderer draws. */
public abstract class class_11890 extends class_1297 {
    protected class_11890(UUID uuid, String name) {
        super(uuid, name);
    }
}
