package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;

/** Stand-in for Fabric API's client command source. */
public interface FabricClientCommandSource {
    void sendError(class_2561 message);
}
