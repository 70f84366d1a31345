/*
 * Client entry point that loads the mod's shared state and managers, applies saved module settings
 * from disk, and writes them back when the JVM exits. It registers the /invbuttons, /xenaddons and
 * /xa client commands. A command that shows a screen only sets a static flag, and an end-of-tick
 * handler later turns each flag into a method_1507 call with a new screen. The /xa debug
 * subcommands act only when DebugModule is present, enabled and has the matching test setting
 * switched on.
 */
package ellalin.xenaddons;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_640;

import ellalin.xenaddons.config.ConfigManager;
import ellalin.xenaddons.config.CustomPlayerScaleManager;
import ellalin.xenaddons.config.GoatedPlayersManager;
import ellalin.xenaddons.config.InvButtonManager;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.features.impl.dev.DebugModule;
import ellalin.xenaddons.features.impl.dungeons.AutoPetRuleTitleModule;
import ellalin.xenaddons.features.impl.dungeons.PosTitlesModule;
import ellalin.xenaddons.features.impl.dungeons.secretroutes.dungeon.DungeonScanner;
import ellalin.xenaddons.gui.GuiInvButtonEditor;
import ellalin.xenaddons.gui.GuiInvButtonMenu;
import ellalin.xenaddons.gui.clickgui.ClickGUI;
import ellalin.xenaddons.utils.ChatUtils;
import ellalin.xenaddons.utils.DungeonUtils;
import ellalin.xenaddons.utils.HypixelItemManager;

@Environment(EnvType.CLIENT)
public class XenAddonsClient implements ClientModInitializer {

    /**
     * Command handlers set these and the end-of-tick handler reads and clears them, so each screen
     * is created once per request, outside the command's own execution.
     */
    private static boolean openMenuNextTick = false;
    private static boolean openEditorNextTick = false;
    private static boolean openClickGUINextTick = false;

    @Override
    public void onInitializeClient() {
        XenAddons.load();

        HypixelItemManager.loadAsync();
        ModuleManager.init();
        DungeonUtils.init();

        AutoPetRuleTitleModule.init();

        GoatedPlayersManager.init();
        CustomPlayerScaleManager.init();
        InvButtonManager.init();

        // load walks ModuleManager.modules, so it must follow the init calls above; a module not
        // yet in that list gets no saved state applied. If there is no config file, load writes
        // one from the current values.
        ConfigManager.load();
        // The hook runs save on a separate thread while the JVM exits, so changes made during the
        // session reach the file without an explicit save.
        Runtime.getRuntime().addShutdownHook(new Thread(ConfigManager::save));

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("invbuttons")
                    .executes(context -> {
                        openMenuNextTick = true;
                        // Returning 1 tells Brigadier the command succeeded; the debug branches
                        // below return 0 when their gate is closed.
                        return 1;
                    })
            );

            dispatcher.register(ClientCommandManager.literal("xenaddons")
                    .executes(context -> {
                        openClickGUINextTick = true;
                        return 1;
                    })
            );

            dispatcher.register(ClientCommandManager.literal("xa")
                    .then(ClientCommandManager.literal("title")
                            .executes(context -> {
                                var debug = ModuleManager.getModule(DebugModule.class);
                                // All three checks must pass; a missing or disabled DebugModule,
                                // or a test setting that is off, returns 0 with no output.
                                if (debug != null && debug.isEnabled() && debug.enableTitleTest.getValue()) {
                                    var pm = ModuleManager.getModule(PosTitlesModule.class);
                                    if (pm != null) pm.debugTrigger();
                                    return 1;
                                }
                                return 0;
                            })
                    )
                    .then(ClientCommandManager.literal("petrule")
                            .executes(context -> {
                                var debug = ModuleManager.getModule(DebugModule.class);
                                if (debug != null && debug.isEnabled() && debug.enablePetRuleTest.getValue()) {
                                    var ap = ModuleManager.getModule(AutoPetRuleTitleModule.class);
                                    if (ap != null) ap.debugTrigger();
                                    return 1;
                                }
                                return 0;
                            })
                    )
                    .then(ClientCommandManager.literal("ticlass")
                            .executes(context -> {
                                var debug = ModuleManager.getModule(DebugModule.class);
                                if (debug != null && debug.isEnabled() && debug.enableTiclassTest.getValue()) {
                                    var mc = class_310.method_1551();
                                    // If method_1562() gives null, nothing is printed, yet the
                                    // command still returns 1 because the gate above passed.
                                    if (mc.method_1562() != null) {
                                        ChatUtils.info("§aScanning player classes (Debug Mode)...");
                                        // This runs before the loop, so every getPlayerClass call
                                        // below comes after the update.
                                        DungeonUtils.updateClasses();

                                        ChatUtils.info("In Dungeon: " + DungeonUtils.inDungeon());
                                        for (class_640 entry : mc.method_1562().method_2880()) {
                                            String name = entry.method_2966().name();
                                            class_2561 display = entry.method_2971();
                                            String rawDisplay = display != null ? display.getString() : "null";
                                            String clazz = DungeonUtils.getPlayerClass(name);
                                            // A null class is printed literally as "null" and uses
                                            // the fallback "§7" color code instead of a class
                                            // color.
                                            String color = clazz != null ? DungeonUtils.getClassColor(clazz) : "§7";
                                            ChatUtils.info(color + name + " -> Class: " + clazz + " | Tab: " + rawDisplay);
                                        }
                                        
                                        if (mc.field_1724 != null) {
                                            String myName = mc.field_1724.method_5477().getString();
                                            String myClass = DungeonUtils.getPlayerClass(mc.field_1724);
                                            var pm = ModuleManager.getModule(PosTitlesModule.class);
                                            if (pm != null && pm.isEnabled()) {
                                                // When no class is found for the local player the
                                                // alert still fires, naming Mage, with a message
                                                // saying detection failed.
                                                if (myClass != null) {
                                                    pm.showAlert(myName, myClass, "Class Detected via UUID!");
                                                } else {
                                                    pm.showAlert(myName, "Mage", "Class NOT Detected (Still Defaulting Mage)");
                                                }
                                            }
                                        }
                                    }
                                    return 1;
                                }
                                return 0;
                            })
                    )
					.then(ClientCommandManager.literal("secretroom")
						.executes(context -> {
							var debugModule = ModuleManager.getModule(DebugModule.class);
							if (debugModule != null && debugModule.isEnabled() && debugModule.enableSecretRoomTest.getValue()) {
								var mc = class_310.method_1551();
								// Unlike the other debug commands, this one returns 0 when
								// field_1724 is missing, even with the gate open.
								if (mc.field_1724 == null) return 0;
						
								// The (int) cast truncates toward zero, so 12.9 becomes 12 but
								// -3.7 becomes -3 rather than the block coordinate -4.
								int px = (int) mc.field_1724.method_23317();
								int pz = (int) mc.field_1724.method_23321();
								
								// Get Room Center from Block Coordinates
								var center = DungeonScanner.getRoomCentre(px, pz);

								ChatUtils.info("§b[SecretRoutes Debug]");
								ChatUtils.info("Pos: " + px + ", " + pz);
								// center is used with no null check, so getRoomCentre must return
								// an object for any coordinates reached here.
								ChatUtils.info("Room Center: " + center.x + ", " + center.y);
								ChatUtils.info("In Dungeon: " + DungeonUtils.inDungeon());
								
								// currentRoom is only read here, not refreshed, so it shows
								// whatever the scanner last stored; null prints the None line.
								var room = DungeonScanner.currentRoom;
								if (room != null) {
									ChatUtils.info("Current Room: §a" + room.data.name());
									ChatUtils.info("Rotation: §e" + room.rotation);
								} else {
									ChatUtils.info("Current Room: §cNone (Scan failed or not triggered)");
								}
								return 1;
							}
							return 0;
						})
                    )
                    .executes(context -> {
                        // A plain /xa with no subcommand behaves like /xenaddons and requests the
                        // ClickGUI.
                        openClickGUINextTick = true;
                        return 1;
                    })
            );
        });

        // Each flag is cleared before its screen is built, so one request gives exactly one
        // method_1507 call. If several flags are set before the same tick ends, they are all
        // handled in this order within that tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (openMenuNextTick) {
                openMenuNextTick = false;
                client.method_1507(new GuiInvButtonMenu());
            }
            if (openEditorNextTick) {
                openEditorNextTick = false;
                client.method_1507(new GuiInvButtonEditor(null));
            }
            if (openClickGUINextTick) {
                openClickGUINextTick = false;
                client.method_1507(new ClickGUI());
            }
        });

        XenAddons.LOGGER.info("XenAddons loaded successfully!");
    }
}
