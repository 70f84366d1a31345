package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Stand-in for Fabric API's ClientCommandManager, and for its hook on the client's command sending:
 * execute runs a line whose first word is a registered client command and reports a parse error to
 * the player; any other line is left for the server.
 */
public final class ClientCommandManager {
    private static CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    private ClientCommandManager() {
    }

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<FabricClientCommandSource, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Builds a new dispatcher and fires the registration event into it. */
    public static void registerAll() {
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    /** True when the command was a client command (run, or refused with an error). */
    public static boolean execute(String command) {
        if (!dispatcher.hasRoot(command)) return false;
        FabricClientCommandSource source = new FabricClientCommandSource() {
            @Override
            public void sendError(class_2561 message) {
                class_310.method_1551().showChat(class_2561.method_30163("§c" + message.getString()));
            }
        };
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_30163(e.getMessage()));
        }
        return true;
    }
}
