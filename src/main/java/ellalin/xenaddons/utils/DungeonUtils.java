/*
 * Keeps client-side dungeon progress as static state for other code to read. init registers Fabric
 * listeners that pass every game and chat message to handleChat. On every 20th tick where
 * client.field_1687 is not null, it rescans the tab entries, header and footer, then the
 * scoreboard, and then player classes while inDungeon holds. Chat messages set the floor, phase
 * and stage, the tab scan sets inCatacombs and crypts, and the scoreboard sets floor 7 and
 * dungeonSeconds. reset clears all of this on join, on disconnect and on a ready message.
 * positionDefinitions pairs coordinate tests with phase, stage and class rules that read this
 * state at the moment they are evaluated.
 */
package ellalin.xenaddons.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

import ellalin.xenaddons.mixin.client.AccessorPlayerListHud;

@Environment(EnvType.CLIENT)
public class DungeonUtils {
    /**
     * The shown code only ever sets this to 0 (reset) or 7 (scoreboard or chat text), and nothing
     * but reset lowers it again.
     */
    public static int floorNumber = 0;

    /**
     * Set from 0 to 5 by the boss name prefix of the latest matching chat line in handleChat.
     */
    public static int currentPhase = 0;
    /**
     * Set to 1 by Storm's final line, raised by one for each full terminal, device or lever set,
     * and forced to 5 when the Core opens. So the sequence runs 1, 2, 3, 4 after three
     * completions, then 5.
     */
    public static int currentStage = 0;
    public static int crypts = 0;
    /**
     * Holds the last mm:ss pair read from the scoreboard. For example, "Time: 3:25" gives 3*60+25
     * = 205.
     */
    public static int dungeonSeconds = 0;

    /**
     * Recomputed on every tab scan, so it falls back to false as soon as no tab line mentions the
     * dungeon.
     */
    public static boolean inCatacombs = false;


    /**
     * Keyed by player name and filled only by updateClasses. Entries are only removed in bulk by
     * reset.
     */
    private static final Map<String, String> PLAYER_CLASSES = new HashMap<>();
    /**
     * Filled only for names that match as whole words in a classed tab entry, so a UUID lookup can
     * miss when the name lookup succeeds.
     */
    private static final Map<UUID, String> PLAYER_CLASSES_UUID = new HashMap<>();
    /**
     * Only counts ticks in which the world check passes, and reset does not clear it.
     */
    private static int tickCounter = 0;
    /**
     * Whitespace after the colon is optional and case is ignored, so "crypts:5" and "Crypts: 5"
     * both give 5.
     */
    private static final Pattern CRYPTS_PATTERN = Pattern.compile("Crypts:\\s*(\\d+)", Pattern.CASE_INSENSITIVE);

    /**
     * Does not touch tickCounter, so the 20-tick cadence continues unbroken after a reset.
     */
    public static void reset() {
        floorNumber = 0;
        currentPhase = 0;
        currentStage = 0;
        crypts = 0;
        dungeonSeconds = 0;
        inCatacombs = false;
        PLAYER_CLASSES.clear();
        PLAYER_CLASSES_UUID.clear();
    }

    /**
     * Must run once. Each further call registers a second set of listeners, which would feed every
     * message through handleChat twice and double the stage increments.
     */
    public static void init() {

        ClientReceiveMessageEvents.GAME.register((message, overlay) -> handleChat(message.getString()));

        // Returning true means chat messages are only observed and never blocked.
        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            handleChat(message.getString());
            return true;
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            reset();
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1687 == null) return;
            tickCounter++;
            if (tickCounter % 20 == 0) {
                // The tab scan runs first so that inDungeon, which reads inCatacombs, reflects
                // this same scan when deciding whether to rescan classes.
                updateFromTab();
                updateFromScoreboard();
                if (inDungeon()) updateClasses();
            }
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> reset());
    }

    /**
     * Reads the objective in slot class_8646.field_45157 and returns quietly when there is no
     * objective or the client fields are null.
     */
    private static void updateFromScoreboard() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        class_269 scoreboard = mc.field_1687.method_8428();
        class_266 objective = scoreboard.method_1189(class_8646.field_45157);
        if (objective == null) return;

        Collection<class_9011> entries = scoreboard.method_1184(objective);
        for (class_9011 entry : entries) {
            String line = entry.method_55387().getString();
            // Strips § colour and format codes so the plain-text checks below can match.
            line = line.replaceAll("§[0-9a-fk-or]", "");
            if (line.contains("The Catacombs (F7)") || line.contains("Floor VII")) {
                floorNumber = 7;
            }

            // Any line containing a colon qualifies unless it mentions Party or Guild. Because
            // each match overwrites dungeonSeconds, the last qualifying line in iteration order
            // wins, and a line without a digits:digits pair leaves the value untouched.
            if ((line.contains("Time: ") || (line.contains(":") && !line.contains("Party") && !line.contains("Guild")))) {
                Matcher m = Pattern.compile("(\\d+):(\\d+)").matcher(line);
                if (m.find()) {
                    try {
                        int mins = Integer.parseInt(m.group(1));
                        int secs = Integer.parseInt(m.group(2));
                        // A digit run too long for int throws, and the exception is swallowed,
                        // leaving the previous seconds in place.
                        dungeonSeconds = mins * 60 + secs;
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    private static void updateFromTab() {
        class_310 mc = class_310.method_1551();
        if (mc.method_1562() == null) return;

        boolean foundDungeon = false;
        // Starts from the current count so a scan with no crypts text keeps the old number, unlike
        // inCatacombs, which resets to false.
        int foundCrypts = crypts;

        for (class_640 entry : mc.method_1562().method_2880()) {
            class_2561 displayName = entry.method_2971();
            // Falls back to the profile name when an entry has no display text.
            String nameString = displayName != null ? displayName.getString() : entry.method_2966().name();
            if (checkTabLine(nameString)) foundDungeon = true;
            int c = parseCrypts(nameString);
            if (c != -1) foundCrypts = c;
        }

        // Later sources override earlier ones, so the footer's crypt count beats the header's,
        // which beats the entries'. A failed cast or any other exception is swallowed, leaving the
        // results from the entries.
        try {
            AccessorPlayerListHud accessor = (AccessorPlayerListHud) mc.field_1705.method_1750();
            class_2561 header = accessor.getHeader();
            class_2561 footer = accessor.getFooter();

            if (header != null) {
                String h = header.getString();
                if (checkTabLine(h)) foundDungeon = true;
                int c = parseCrypts(h);
                if (c != -1) foundCrypts = c;
            }
            if (footer != null) {
                String f = footer.getString();
                if (checkTabLine(f)) foundDungeon = true;
                int c = parseCrypts(f);
                if (c != -1) foundCrypts = c;
            }
        } catch (Exception ignored) {}

        inCatacombs = foundDungeon;
        crypts = foundCrypts;
    }

    private static boolean checkTabLine(String text) {
        if (text == null) return false;
        // Lowercasing lets "Catacombs" and "Dungeon:" match in any case.
        String clean = text.replaceAll("§[0-9a-fk-or]", "").toLowerCase();
        return clean.contains("dungeon:") || clean.contains("catacombs");
    }

    /**
     * Returns -1 as a "no count" sentinel. A real count cannot be negative because the pattern
     * only captures digits, and an overflowing number also yields -1.
     */
    private static int parseCrypts(String text) {
        if (text == null) return -1;
        String clean = text.replaceAll("§[0-9a-fk-or]", "");
        Matcher matcher = CRYPTS_PATTERN.matcher(clean);
        if (matcher.find()) {
            try { return Integer.parseInt(matcher.group(1)); } catch (Exception e) { return -1; }
        }
        return -1;
    }

    private static void handleChat(String message) {
        // Formatting codes are stripped here as well.
        String msg = message.replaceAll("§[0-9a-fk-or]", "");

        // The match is case-sensitive on this exact text. It and the scoreboard are the only ways
        // floorNumber reaches 7.
        if (msg.contains("The catacombs - Floor VII")) floorNumber = 7;
        // On any other floor, handleChat stops here, so phase and stage are tracked for floor 7
        // only.
        if (floorNumber != 7) return;

        if (msg.contains("[BOSS] Storm: I should have known that I stood no chance.")) currentStage = 1;

        // A message counts only when it names one of these six actions together with a full (7/7)
        // or (8/8) tally. The increment has no upper bound.
        if ((msg.contains("activated a terminal!") || msg.contains("completed a terminal!") ||
                msg.contains("activated a device!") || msg.contains("completed a device!") ||
                msg.contains("activated a lever!") || msg.contains("completed a lever!")) &&
                (msg.contains("(7/7)") || msg.contains("(8/8)"))) {
            currentStage++;
        }

        // Overrides whatever count the completions reached.
        if (msg.contains("The Core entrance is opening!")) currentStage = 5;

        // The else-if chain picks the first boss prefix found. Storm's final line therefore sets
        // both stage 1 above and phase 2 here.
        if (msg.contains("[BOSS] Maxor:")) currentPhase = 1;
        else if (msg.contains("[BOSS] Storm:")) currentPhase = 2;
        else if (msg.contains("[BOSS] Goldor:")) currentPhase = 3;
        else if (msg.contains("[BOSS] Necron:")) currentPhase = 4;
        else if (msg.contains("[BOSS] Wither King:")) currentPhase = 5;

        // This runs after the updates above, so a ready message discards everything, including the
        // classes, set in this same call.
        if (msg.contains("is now ready!")) reset();
    }

    /**
     * Makes two passes over the same entries. The first collects every profile name not starting
     * with "!" along with its id. The second looks for a class word in each entry's cleaned
     * display text.
     */
    public static void updateClasses() {
        class_310 mc = class_310.method_1551();
        if (mc.method_1562() == null) return;

        Map<String, UUID> realPlayers = new HashMap<>();
        for (class_640 entry : mc.method_1562().method_2880()) {
            String name = entry.method_2966().name();
            if (name != null && !name.startsWith("!")) {
                realPlayers.put(name, entry.method_2966().id());
            }
        }

        for (class_640 entry : mc.method_1562().method_2880()) {
            class_2561 displayName = entry.method_2971();
            if (displayName == null) continue;
            String text = displayName.getString();
            if (text == null) continue;
            String cleanText = text.replaceAll("§[0-9a-fk-or]", "");

            // The first class word in this array order wins for an entry. Every collected name
            // found as a word in that entry's text receives the class.
            for (String c : new String[]{"Mage", "Archer", "Berserk", "Tank", "Healer"}) {
                // This is a plain substring test, so any word containing a class name also counts.
                // For example, an entry reading "Alice Mage" assigns Mage to Alice in both maps
                // when Alice was collected in the first pass.
                if (cleanText.contains(c)) {
                    for (Map.Entry<String, UUID> realPlayer : realPlayers.entrySet()) {
                        String realName = realPlayer.getKey();
                        // Matched as a whole word, so "Bob" does not take the class of "Bobby".
                        if (Pattern.compile("\\b" + Pattern.quote(realName) + "\\b").matcher(cleanText).find()) {
                            PLAYER_CLASSES.put(realName, c);
                            if (realPlayer.getValue() != null) {
                                PLAYER_CLASSES_UUID.put(realPlayer.getValue(), c);
                            }
                        }
                    }
                    // The entry's own profile name gets the class too, even if it starts with "!"
                    // and is not in the UUID map.
                    String profileName = entry.method_2966().name();
                    PLAYER_CLASSES.put(profileName, c);
                    break;
                }
            }
        }
    }

    /**
     * Returns null for an unknown name. This is the same result get alone would give.
     */
    public static String getPlayerClass(String playerName) {
        if (PLAYER_CLASSES.containsKey(playerName)) return PLAYER_CLASSES.get(playerName);
        return null;
    }

    public static String getPlayerClass(UUID uuid) {
        if (PLAYER_CLASSES_UUID.containsKey(uuid)) return PLAYER_CLASSES_UUID.get(uuid);
        return null;
    }

    /**
     * Consults only the UUID map, found through player.method_5667, so players known only by name
     * return null.
     */
    public static String getPlayerClass(class_1657 player) {
        if (player == null) return null;
        return getPlayerClass(player.method_5667());
    }

    /**
     * True once floor 7 has been seen or while the tab shows dungeon text.
     */
    public static boolean inDungeon() {
        return floorNumber > 0 || inCatacombs;
    }

    /**
     * Corners may be given in either order because each axis is normalized with min and max, and
     * all bounds are inclusive. When two values are equal, as in y1 = y2 = 109, the entity must
     * sit exactly on that plane.
     */
    public static boolean isInBox(double x1, double x2, double y1, double y2, double z1, double z2, class_1297 entity) {
        if (entity == null) return false;

        double minX = Math.min(x1, x2);
        double maxX = Math.max(x1, x2);
        double minY = Math.min(y1, y2);
        double maxY = Math.max(y1, y2);
        double minZ = Math.min(z1, z2);
        double maxZ = Math.max(z1, z2);

        return entity.method_23317() >= minX && entity.method_23317() <= maxX
            && entity.method_23318() >= minY && entity.method_23318() <= maxY
            && entity.method_23321() >= minZ && entity.method_23321() <= maxZ;
    }

    /**
     * Returns a § colour prefix for each of the five class words, and "§f" for null or any other
     * text.
     */
    public static String getClassColor(String className) {
        if (className == null) return "§f";
        return switch (className) {
            case "Healer" -> "§d";
            case "Tank" -> "§a";
            case "Mage" -> "§b";
            case "Berserk" -> "§c";
            case "Archer" -> "§6";
            default -> "§f";
        };
    }

    public static boolean inPhase(int phase) {
        return currentPhase == phase;
    }
    /**
     * Returns true if currentPhase equals any element. An empty array gives false.
     */
    public static boolean inPhase(int[] phase) {
        for (int p : phase) {
            if (currentPhase == p) return true;
        }
        return false;
    }

    public static boolean inStage(int stage) {
        return currentStage == stage;
    }

    public static boolean inStage(int[] stage) {
        for (int s : stage) {
            if (currentStage == s) return true;
        }
        return false;
    }

    // all position definitions go here
    @Environment(EnvType.CLIENT)
    public static class PositionDefinition {
        /**
         * Each definition pairs an id and display text with a condition on a class string, a
         * position test on an entity, and the lower-case phrases accepted as matching messages.
         * All fields are public and mutable.
         */
        public String id;
        public String messageText;
        public Function<String, Boolean> checkCondition;
        public Function<class_1297, Boolean> checkPosition;
        public String[] validMessages;

        public PositionDefinition(String id, String messageText,
                                  Function<String, Boolean> checkCondition,
                                  Function<class_1297, Boolean> checkPosition,
                                  String... validMessages) {
            this.id = id;
            this.messageText = messageText;
            this.checkCondition = checkCondition;
            this.checkPosition = checkPosition;
            this.validMessages = validMessages;
        }
    }

    /**
     * Filled once by the static block in declaration order. The lambdas read currentPhase and
     * currentStage when they are called, not when they are built.
     */
    public static final List<PositionDefinition> positionDefinitions = new ArrayList<>();
    static {
        // Applies in phase 0 or 1 to any class but Healer. The Y check is exclusive, strictly
        // between 164 and 205, with no X or Z limit.
        positionDefinitions.add(new PositionDefinition(
                "AtP2",
                "At P2!",
                clazz -> (currentPhase == 1 || currentPhase == 0) && !"Healer".equals(clazz),
                entity -> entity.method_23318() < 205 && entity.method_23318() > 164,
                "at p2", "in p2"
        ));
        positionDefinitions.add(new PositionDefinition(
                "AtSS",
                "At SS!",
                clazz -> inPhase(new int[]{2, 3}),
                entity -> isInBox(106, 110, 118, 122, 92, 96, entity),
                "at ss", "at simon says", "at ssc"
        ));
        positionDefinitions.add(new PositionDefinition(
                "AtEE2",
                "At Pre Enter 2!",
                clazz -> inStage(1),
                entity -> isInBox(49, 58, 108, 115, 129, 133, entity),
                "early enter 2", "pre enter 2", "at ee2", "entered 3.2"
        ));
        // The corners are listed reversed (62 then 59, 143 then 138), and isInBox normalizes them
        // to 59..62 and 138..143.
        positionDefinitions.add(new PositionDefinition(
                "AtEE2High",
                "At Pre Enter 2 (High)!",
                clazz -> inStage(1),
                entity -> isInBox(62, 59, 132, 135, 143, 138, entity),
                "high pre enter 2", "high ee2", "ee2 high", "early enter high", "high early enter 2", "pre enter 2 (high)"
        ));
        // Z must lie between 121.987 and 121.988 and Y must equal 109 exactly, which makes this
        // box very thin.
        positionDefinitions.add(new PositionDefinition(
                "AtSafespot2",
                "At Safespot 2!",
                clazz -> inStage(1),
                entity -> isInBox(46, 49, 109, 109, 121.987, 121.988, entity),
                "2 safespot", "safespot 2"
        ));
        positionDefinitions.add(new PositionDefinition(
                "AtEE3",
                "At Pre Enter 3!",
                clazz -> inStage(2),
                entity -> isInBox(0, 4, 108, 115, 98, 107, entity),
                "early enter 3", "pre enter 3", "at ee3", "entered 3.3"
        ));
        positionDefinitions.add(new PositionDefinition(
                "AtSafespot3",
                "At Safespot 3!",
                clazz -> inStage(2),
                entity -> isInBox(19, 18, 121.5, 125, 91, 100, entity),
                "safespot 3", "3 safespot"
        ));
        positionDefinitions.add(new PositionDefinition(
                "AtCore",
                "At Core!",
                clazz -> inPhase(new int[]{2, 3}),
                entity -> isInBox(52, 56, 113, 117, 49, 53, entity),
                "at core", "pre enter 4", "early enter 4", "at ee4", "entered 3.4"
        ));
        positionDefinitions.add(new PositionDefinition(
                "InGoldorTunnel",
                "Inside Goldor Tunnel!",
                clazz -> inStage(4),
                entity -> isInBox(41, 68, 110, 150, 59, 117, entity),
                "in goldor tunnel", "inside goldor tunnel", "in core", "entered 3.5", "at ee5", "pre enter 5"
        ));
        positionDefinitions.add(new PositionDefinition(
                "AtMid",
                "At Mid!",
                clazz -> inPhase(4),
                entity -> isInBox(47, 61, 64, 75, 69, 83, entity),
                "at mid", "in mid"
        ));
        // Unlike most definitions, this one excludes Healer and is limited to phase 2.
        positionDefinitions.add(new PositionDefinition(
                "AtPre4Entry",
                "At Pre4 Entry!",
                clazz -> inPhase(2) && !"Healer".equals(clazz),
                entity -> isInBox(91, 93, 129, 133, 44, 46, entity),
                "i4 entry", "pre4 entry"
        ));
        // Only a Healer in phase 4 qualifies. Y must be strictly between 4 and 50.
        positionDefinitions.add(new PositionDefinition(
                "AtP5",
                "At P5!",
                clazz -> inPhase(4) && "Healer".equals(clazz),
                entity -> entity.method_23318() < 50 && entity.method_23318() > 4,
                "at p5", "in p5"
        ));
    }
}
