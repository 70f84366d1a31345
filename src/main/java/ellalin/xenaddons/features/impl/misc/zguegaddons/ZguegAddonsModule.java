/*
 * Adds chat and dungeon helpers driven by Fabric client events. Incoming game and chat messages
 * both pass through handleChatHide. It first scans party lines for !commands and answers them in
 * party chat, then may suppress radio lines or strip the Discord warning. A GAME listener reposts
 * the class-selection line to party chat and resets the crypt counter. A tick listener announces
 * once when the crypt count reaches five, and lastCryptsCount is shared by these last two
 * listeners.
 */
package ellalin.xenaddons.features.impl.misc.zguegaddons;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_2561;

import ellalin.xenaddons.config.GoatedPlayersManager;
import ellalin.xenaddons.features.Category;
import ellalin.xenaddons.features.Module;
import ellalin.xenaddons.settings.BooleanSetting;
import ellalin.xenaddons.utils.DungeonUtils;

@Environment(EnvType.CLIENT)
public class ZguegAddonsModule extends Module {

    /**
     * Chat Hider is the parent of the two hide toggles, and handleChatHide ignores them unless it
     * is on.
     */
    public final BooleanSetting chatHider = new BooleanSetting("Chat Hider", false);
    public final BooleanSetting hideRadioMessages = new BooleanSetting("Radio Msg", true);
    public final BooleanSetting hideDiscordWarning = new BooleanSetting("Discord Warn", true);

    public final BooleanSetting cryptsNotify = new BooleanSetting("Crypts Notify", false);
    public final BooleanSetting classNotify = new BooleanSetting("Class Notify", false);

    /**
     * Master switch for party command processing; each cmd toggle below must also be on for its
     * own command to answer.
     */
    public final BooleanSetting commandsEnabled = new BooleanSetting("Commands", false);

    public final BooleanSetting cmdBoom = new BooleanSetting("!boom", true);
    public final BooleanSetting cmdRng = new BooleanSetting("!rng", true);
    public final BooleanSetting cmdGay = new BooleanSetting("!gay", true);
    public final BooleanSetting cmdRacist = new BooleanSetting("!racist", true);
    public final BooleanSetting cmdPy = new BooleanSetting("!py", true);
    public final BooleanSetting cmdGwer = new BooleanSetting("!gwer", true);
    public final BooleanSetting cmdSize = new BooleanSetting("!size", true);
    public final BooleanSetting cmd911 = new BooleanSetting("!911", true);

    /**
     * Matched with contains, so a message is hidden when any of these texts appears anywhere in
     * it.
     */
    private final String[] RADIO_MESSAGES = {
            "Your radio is weak. Find another enjoyer to boost it.",
            "Your radio signal is strong!",
            "Your radio lost signal. There's too many enjoyers on this channel."
    };

    private final String DISCORD_WARNING = "Please be mindful of Discord links in chat as they may pose a security risk";

    /**
     * Crypt count seen on the previous tick, compared with the current count to catch the step up
     * to five.
     */
    private int lastCryptsCount = 0;

    public ZguegAddonsModule() {
        super("ZguegAddons", "Collection of ZguegAddons features", Category.MISC);

        registerSetting(chatHider);
        registerSetting(hideRadioMessages);
        registerSetting(hideDiscordWarning);
        hideRadioMessages.setParent(chatHider);
        hideDiscordWarning.setParent(chatHider);

        registerSetting(cryptsNotify);
        registerSetting(classNotify);

        registerSetting(commandsEnabled);
        cmdBoom.setParent(commandsEnabled);
        cmdRng.setParent(commandsEnabled);
        cmdGay.setParent(commandsEnabled);
        cmdRacist.setParent(commandsEnabled);
        cmdPy.setParent(commandsEnabled);
        cmdGwer.setParent(commandsEnabled);
        cmdSize.setParent(commandsEnabled);
        cmd911.setParent(commandsEnabled);

        registerSetting(cmdBoom);
        registerSetting(cmdRng);
        registerSetting(cmdGay);
        registerSetting(cmdRacist);
        registerSetting(cmdPy);
        registerSetting(cmdGwer);
        registerSetting(cmdSize);
        registerSetting(cmd911);

        // Returning false from either ALLOW listener keeps the message from being shown. Both
        // routes share handleChatHide, so party commands are seen whichever route a line arrives
        // by.
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
            if (!isEnabled()) return true;
            return handleChatHide(message);
        });

        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            if (!isEnabled()) return true;
            return handleChatHide(message);
        });

        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (!isEnabled()) return;
            // Plain text of the message; every check below works on this string.
            String msg = message.getString();

            // Class Notify
            if (classNotify.getValue() && msg.contains("You have selected the") && msg.contains("Dungeon Class!") && !msg.contains(":")) {
                // The line must contain both phrases and no colon, so a player chat line of the
                // form "name: text" that quotes them is skipped. The whole line is then sent after
                // pc.
                if (mc.field_1724 != null) {
                    mc.field_1724.field_3944.method_45730("pc " + msg);
                }
            }

            // Reset Crypts count
            if (msg.contains("is now ready!")) {
                // Clears the counter so the five-crypt notice can fire again in the next run.
                lastCryptsCount = 0;
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Requires the module to be on, Crypts Notify to be on, and field_1687 to be non-null.
            if (!isEnabled() || !cryptsNotify.getValue() || mc.field_1687 == null) return;

            if (!DungeonUtils.inDungeon()) {
                // Outside a dungeon the counter drops to 0, so a later run starts counting from
                // zero.
                lastCryptsCount = 0;
                return;
            }

            int count = DungeonUtils.crypts;

            // Fires only on the tick the count becomes exactly 5 from below. For example, 4 then 5
            // sends once, and later 5s stay silent because lastCryptsCount is already 5. A jump
            // from 4 to 6 sends nothing.
            if (count == 5 && lastCryptsCount < 5) {
                if (mc.field_1724 != null) {
                    mc.field_1724.field_3944.method_45730("pc [ZguegAddons] 5 crypts reached!");
                }
            }
            lastCryptsCount = count;
        });
    }

    private boolean handleChatHide(class_2561 message) {
        String msg = message.getString();

        // Party Commands (Processing)
        if (commandsEnabled.getValue()) {
            // Runs before the hide checks and regardless of their result, so commands are answered
            // even when Chat Hider is off or the message ends up hidden.
            processPartyMessage(msg);
        }

        // Radio lines and the Discord warning are Chat Hider's children: hidden only while it is on.
        if (!chatHider.getValue()) return true;

        if (hideRadioMessages.getValue()) {
            for (String criteria : RADIO_MESSAGES) {
                if (msg.contains(criteria)) return false; // Hide
            }
        }

        // Re-post every line except the warning, then drop the original message
        if (hideDiscordWarning.getValue() && msg.contains(DISCORD_WARNING)) {
            // The lines come from getString(), so each one is re-posted through method_7353 as
            // plain text.
            String[] lines = msg.split("\n");
            boolean modified = false;
            for (String line : lines) {
                if (!line.contains(DISCORD_WARNING)) {
                    if(mc.field_1724 != null) mc.field_1724.method_7353(class_2561.method_43470(line), false);
                } else {
                    modified = true;
                }
            }
            // Returning false drops the original message, leaving only the re-posted lines.
            if (modified) return false;
        }

        return true;
    }

    private void processPartyMessage(String msg) {
        // Removes § formatting codes (0-9, a-f, k-o, r, in either case) so the marker and the name
        // are matched on plain text.
        String cleanMsg = msg.replaceAll("(?i)§[0-9a-fk-or]", "");

        int partyIndex = cleanMsg.indexOf("Party > ");
        if (partyIndex != -1) {
            // 8 is the length of "Party > ", so rest begins at the sender. For example, "Party >
            // [MVP+] Name: !rng" gives potentialName "[MVP+] Name" and content "!rng".
            String rest = cleanMsg.substring(partyIndex + 8);
            int colonIndex = rest.indexOf(": ");
            if (colonIndex != -1) {
                String potentialName = rest.substring(0, colonIndex).trim();
                String content = rest.substring(colonIndex + 2).trim();

                // Strip a rank prefix such as "[MVP+] " from the sender
                String actualName = potentialName;
                if (potentialName.contains("] ")) {
                    // Keeps the text after the last "] ", so "[MVP+] Name" becomes "Name". Without
                    // brackets, the last space-separated word is used instead.
                    actualName = potentialName.substring(potentialName.lastIndexOf("] ") + 2);
                } else if (potentialName.contains(" ")) {
                    String[] parts = potentialName.split(" ");
                    actualName = parts[parts.length - 1];
                }

                handlePartyCommand(actualName, content);
            }
        }
    }

    private void handlePartyCommand(String sender, String message) {
        // Every reply goes through field_1724, so nothing is handled while it is null.
        if (mc.field_1724 == null) return;

        // Only the first matching branch runs, because the branches are chained with else.
        // Matching is a lowercase startsWith, so "!RNG" and "!rngx" both count as !rng.
        String cleanMsg = message.trim().toLowerCase();

        if (cleanMsg.startsWith("!boom") && cmdBoom.getValue()) {
            String[] SOURATES = {
                    "Inna ma'al usri yusra.",
                    "Hasbuna Allahu wa ni'mal wakeel.",
                    "Rabbana atina fid-dunya hasanatan wa fil-akhirati hasanatan waqina 'adhab an-nar.",
                    "La ilaha illa huwa al-hayyul qayyum.",
                    "Wa qul rabbi zidni 'ilma.",
                    "Innallaha la yughayyiru ma biqawmin hatta yughayyiru ma bianfusihim.",
                    "Ya ayyuhalladhina amanu ista'inu bis-sabri was-salat, innallaha ma'as-sabirin.",
                    "Wa 'ibadur-Rahmanilladhina yamshuna 'alal-ard hawna wa idha khatabahum al-jahiluna qalu salama.",
                    "Wa 'asa an takrahu shay'an wahuwa khayrun lakum, wa 'asa an tuhibbu shay'an wahuwa sharrun lakum, wallahu ya'lamu wa antum la ta'lamun.",
                    "Allahu la ilaha illa huwa al-hayyul qayyum.",
                    "Qul huwa Allahu ahad, Allahu assamad, lam yalid wa lam yulad, wa lam yakun lahu kufuwan ahad.",
                    "Bismillahir rahmanir rahim. Alhamdu lillahi rabbil 'alamin. Ar-rahmanir rahim. Maliki yawmid-din. Iyyaka na'budu wa iyyaka nasta'in. Ihdinas siratal mustaqim. Siratal ladhina an'amta 'alayhim, ghayril maghdubi 'alayhim walad dallin."
            };

            // Picks an index from 0 to length - 1, each equally likely.
            int random = (int) (Math.random() * SOURATES.length);
            mc.field_1724.field_3944.method_45730("pc " + SOURATES[random]);
        }

        else if (cleanMsg.startsWith("!rng") && cmdRng.getValue()) {
            String target = sender;
            // Arguments are split from the original-case text, so a given name keeps its case.
            // Only the second word is used, and the sender is the default target.
            String[] args = message.trim().split(" ");
            if (args.length > 1) target = args[1];

            // Math.random() * 101, truncated to int, gives 0 to 100 inclusive.
            int roll = (int) (Math.random() * 101);
            mc.field_1724.field_3944.method_45730("pc " + target + " got " + roll + "% of rng this run!");
        }

        else if (cleanMsg.startsWith("!gay") && cmdGay.getValue()) {
            String target = sender;
            String[] args = message.trim().split(" ");
            if (args.length > 1) target = args[1];

            // The lookup key is lowercased. A name found there always gets the fixed reply instead
            // of the coin flip.
            if (GoatedPlayersManager.isGoated(target.toLowerCase())) {
                mc.field_1724.field_3944.method_45730("pc " + target + " is not gay");
                return;
            }

            boolean isGay = Math.random() < 0.5;
            String response = isGay ? target + " is gay" : target + " is not gay";
            mc.field_1724.field_3944.method_45730("pc " + response);
        }

        else if (cleanMsg.startsWith("!racist") && cmdRacist.getValue()) {
            String target = sender;
            String[] args = message.trim().split(" ");
            if (args.length > 1) target = args[1];

            int percent;
            if (GoatedPlayersManager.isGoated(target.toLowerCase())) {
                // Names found by isGoated get 180 to 200 inclusive; all others get 0 to 100.
                percent = 180 + (int) (Math.random() * 21);
            } else {
                percent = (int) (Math.random() * 101);
            }

            mc.field_1724.field_3944.method_45730("pc " + target + " is racist at " + percent + "% !");
        }

        else if (cleanMsg.startsWith("!py") && cmdPy.getValue()) {
            // This branch and !gwer default to a fixed name rather than the sender when no
            // argument is given.
            String target = "SamplePlayer";
            String[] args = message.trim().split(" ");
            if (args.length > 1) target = args[1];

            mc.field_1724.field_3944.method_45730("pc " + target + " can't py big gwer");
        }

        else if (cleanMsg.startsWith("!gwer") && cmdGwer.getValue()) {
            String[] GWERLIST = {
                    "{pseudo} failed blaze.",
                    "{pseudo} died and became a ghost.",
                    "{pseudo} is a gwer and dropped his hype.",
                    "Look at this gwer : {pseudo} was crushed and became a ghost."
            };

            String target = "SamplePlayer";
            String[] args = message.trim().split(" ");
            if (args.length > 1) target = args[1];

            int random = (int) (Math.random() * GWERLIST.length);
            // Every {pseudo} in the chosen template is replaced by the target.
            String text = GWERLIST[random].replace("{pseudo}", target);
            mc.field_1724.field_3944.method_45730("pc " + text);
        }

        else if (cleanMsg.startsWith("!size") && cmdSize.getValue()) {
            String target = sender;
            String[] args = message.trim().split(" ");
            if (args.length > 1) target = args[1];

            int size;
            if (GoatedPlayersManager.isGoated(target.toLowerCase())) {
                // Names found by isGoated get 15 to 24, others 1 to 8. The number sets how many =
                // characters go between "8" and "D", so 3 gives 8===D.
                size = 15 + (int) (Math.random() * 10);
            } else {
                size = 1 + (int) (Math.random() * 8);
            }

            String sizeBar = "8" + "=".repeat(size) + "D";
            mc.field_1724.field_3944.method_45730("pc " + target + "'s size: " + sizeBar);
        }

        else if (cleanMsg.startsWith("!911") && cmd911.getValue()) {
            // Posts the same fixed line every time, ignoring the sender and any arguments.
            mc.field_1724.field_3944.method_45730("pc ✈ | |");
        }
    }
}
