/*
 * Registers short client chat commands and expands each one into a longer server command. init
 * adds a single callback that registers every literal on the dispatcher it receives. Each executor
 * asks isEnabled whether the module is found, switched on and has the matching toggle set, then
 * hands the expanded text to runCommand. The /lsb and /ld aliases instead start a background
 * thread that sends several commands with pauses between them.
 */
package ellalin.xenaddons.features.impl.misc;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_310;

import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.settings.BooleanSetting;

@Environment(EnvType.CLIENT)
public class CommandAliasesModule extends Module {

    /**
     * Each toggle gates the aliases in its label, and all default to on. A command stays
     * registered while its toggle is off and simply returns 0 when run.
     */
    public final BooleanSetting warpDungeon = new BooleanSetting("/d, /dung", true);
    public final BooleanSetting allInvite = new BooleanSetting("/ai", true);
    public final BooleanSetting kickOffline = new BooleanSetting("/pko", true);
    public final BooleanSetting partyDisband = new BooleanSetting("/pd", true);
    public final BooleanSetting partyKick = new BooleanSetting("/pk", true);
    public final BooleanSetting partyTransfer = new BooleanSetting("/pt", true);
    public final BooleanSetting lobbySb = new BooleanSetting("/lsb, /ld", true);
    public final BooleanSetting floorShortcuts = new BooleanSetting("/f1-f7, /m1-m7", true);

    public CommandAliasesModule() {
        super("Command Aliases", "Useful warp and utility command shortcuts", Category.MISC);

        registerSetting(warpDungeon);
        registerSetting(allInvite);
        registerSetting(kickOffline);
        registerSetting(partyDisband);
        registerSetting(partyKick);
        registerSetting(partyTransfer);
        registerSetting(lobbySb);
        registerSetting(floorShortcuts);
    }

    /**
     * Looks the module up by the same name string passed to super in the constructor, so renaming
     * one without the other makes the lookup miss.
     */
    private static CommandAliasesModule getInstance() {
        return (CommandAliasesModule) ModuleManager.getModule("Command Aliases");
    }

    private static boolean isEnabled(BooleanSetting setting) {
        CommandAliasesModule mod = getInstance();
        // All three conditions must hold: the module is registered, its own switch is on, and the
        // given toggle is set. If any fails, the executor returns 0 without sending anything.
        return mod != null && mod.isEnabled() && setting.getValue();
    }

    public static void init() {
        // init should run once. The callback it adds fires whenever the client command dispatcher
        // is built and registers every alias again each time. Enablement is checked when a command
        // runs, not here.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // /d and /dung -> /warp dungeon_hub
            dispatcher.register(ClientCommandManager.literal("d")
                    .executes(context -> {
                        // Returning 0 reports the command as not run. runCommand returns 1 whether
                        // or not it sent anything.
                        if (!isEnabled(getInstance().warpDungeon)) return 0;
                        return runCommand("warp dungeon_hub");
                    }));
            dispatcher.register(ClientCommandManager.literal("dung")
                    .executes(context -> {
                        if (!isEnabled(getInstance().warpDungeon)) return 0;
                        return runCommand("warp dungeon_hub");
                    }));

            // /ai -> /p settings allinvite
            dispatcher.register(ClientCommandManager.literal("ai")
                    .executes(context -> {
                        if (!isEnabled(getInstance().allInvite)) return 0;
                        return runCommand("p settings allinvite");
                    }));

            // /pko -> /p kickoffline
            dispatcher.register(ClientCommandManager.literal("pko")
                    .executes(context -> {
                        if (!isEnabled(getInstance().kickOffline)) return 0;
                        return runCommand("p kickoffline");
                    }));

            // /pd -> /p disband
            dispatcher.register(ClientCommandManager.literal("pd")
                    .executes(context -> {
                        if (!isEnabled(getInstance().partyDisband)) return 0;
                        return runCommand("p disband");
                    }));

            // /pk <player> -> /p kick <player>
            dispatcher.register(ClientCommandManager.literal("pk")
                    .then(ClientCommandManager.argument("player", StringArgumentType.word())
                            .executes(context -> {
                                if (!isEnabled(getInstance().partyKick)) return 0;
                                String player = StringArgumentType.getString(context, "player");
                                return runCommand("p kick " + player);
                            })));

            // /pt <player> -> /p transfer <player>
            dispatcher.register(ClientCommandManager.literal("pt")
                    .then(ClientCommandManager.argument("player", StringArgumentType.word())
                            .executes(context -> {
                                if (!isEnabled(getInstance().partyTransfer)) return 0;
                                String player = StringArgumentType.getString(context, "player");
                                return runCommand("p transfer " + player);
                            })));

            // /lsb -> /l then delay then /play sb
            dispatcher.register(ClientCommandManager.literal("lsb")
                    .executes(context -> {
                        if (!isEnabled(getInstance().lobbySb)) return 0;
                        // The sends happen on a new thread so the pauses never block the thread
                        // running the command. The executor returns 1 at once, before any command
                        // has gone out.
                        executeLsb();
                        return 1;
                    }));

            // /ld -> /l then delay /play sb then delay /warp dungeon_hub
            dispatcher.register(ClientCommandManager.literal("ld")
                    .executes(context -> {
                        if (!isEnabled(getInstance().lobbySb)) return 0;
                        executeLd();
                        return 1;
                    }));

            // Floor Shortcuts
            registerJoinCommand(dispatcher, "f1", "CATACOMBS_FLOOR_ONE");
            registerJoinCommand(dispatcher, "f2", "CATACOMBS_FLOOR_TWO");
            registerJoinCommand(dispatcher, "f3", "CATACOMBS_FLOOR_THREE");
            registerJoinCommand(dispatcher, "f4", "CATACOMBS_FLOOR_FOUR");
            registerJoinCommand(dispatcher, "f5", "CATACOMBS_FLOOR_FIVE");
            registerJoinCommand(dispatcher, "f6", "CATACOMBS_FLOOR_SIX");
            registerJoinCommand(dispatcher, "f7", "CATACOMBS_FLOOR_SEVEN");
            registerJoinCommand(dispatcher, "m1", "MASTER_CATACOMBS_FLOOR_ONE");
            registerJoinCommand(dispatcher, "m2", "MASTER_CATACOMBS_FLOOR_TWO");
            registerJoinCommand(dispatcher, "m3", "MASTER_CATACOMBS_FLOOR_THREE");
            registerJoinCommand(dispatcher, "m4", "MASTER_CATACOMBS_FLOOR_FOUR");
            registerJoinCommand(dispatcher, "m5", "MASTER_CATACOMBS_FLOOR_FIVE");
            registerJoinCommand(dispatcher, "m6", "MASTER_CATACOMBS_FLOOR_SIX");
            registerJoinCommand(dispatcher, "m7", "MASTER_CATACOMBS_FLOOR_SEVEN");
        });
    }

    private static int runCommand(String cmd) {
        // If field_1724 is null, nothing is passed to method_45730, yet 1 is still returned.
        if (class_310.method_1551().field_1724 != null) {
            class_310.method_1551().field_1724.field_3944.method_45730(cmd);
        }
        return 1;
    }

    /**
     * Every alias built here gets the same floorShortcuts gate and differs only in the floor id
     * appended to joininstance.
     */
    private static void registerJoinCommand(CommandDispatcher<FabricClientCommandSource> dispatcher, String alias, String floor) {
        dispatcher.register(ClientCommandManager.literal(alias)
                .executes(context -> {
                    if (!isEnabled(getInstance().floorShortcuts)) return 0;
                    return runCommand("joininstance " + floor);
                }));
    }

    private static void executeLsb() {
        new Thread(() -> {
            // Any exception, including InterruptedException from sleep, ends the sequence silently
            // and leaves the remaining commands unsent.
            try {
                // field_1724 is read again before each send, so a step is skipped if it is null at
                // that moment, while later steps may still run.
                if (class_310.method_1551().field_1724 != null)
                    class_310.method_1551().field_1724.field_3944.method_45730("l");
                Thread.sleep(500);
                if (class_310.method_1551().field_1724 != null)
                    class_310.method_1551().field_1724.field_3944.method_45730("play sb");
            } catch (Exception ignored) {}
        }).start();
    }

    private static void executeLd() {
        new Thread(() -> {
            try {
                if (class_310.method_1551().field_1724 != null)
                    class_310.method_1551().field_1724.field_3944.method_45730("l");
                Thread.sleep(500);
                if (class_310.method_1551().field_1724 != null)
                    class_310.method_1551().field_1724.field_3944.method_45730("play sb");
                // Timeline: l at 0 ms, play sb at about 500 ms, then warp dungeon_hub at about
                // 1500 ms.
                Thread.sleep(1000);
                if (class_310.method_1551().field_1724 != null)
                    class_310.method_1551().field_1724.field_3944.method_45730("warp dungeon_hub");
            } catch (Exception ignored) {}
        }).start();
    }
}
