package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import standin.Output;

/**
 * Stand-in for Minecraft's ClientPlayNetworkHandler. A command goes to Fabric API's client
 * commands first; any other is sent to the server, which here prints it.
 */
public class class_634 {
    public final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    public void method_45730(String command) {
        if (ClientCommandManager.execute(command)) return;
        Output.emit("[server] /" + command);
    }

    public Collection<class_640> method_2880() {
        return playerList.values();
    }
}
