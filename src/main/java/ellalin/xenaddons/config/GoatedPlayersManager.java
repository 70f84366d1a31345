/*
 * Keeps a case-insensitive table of player names mapped to display strings carrying legacy §
 * format codes, and rewrites chat so each listed name shows as its display string. init fills the
 * shared static map from a bundled JSON resource, or from built-in entries if that load yields
 * nothing, then hooks incoming game messages. For a message, each styled segment has its names
 * replaced with {capy} markers kept. The result is then cut at § codes into literal pieces styled
 * relative to that segment. Each marker becomes a glyph in a custom font. Keys are stored
 * lower-cased and every lookup lower-cases its input.
 */
package ellalin.xenaddons.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_11719;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public class GoatedPlayersManager {
    /**
     * Matches &-prefixed codes (digits, a–f, k–o, r, any case); group 1 captures the code
     * character so it can be re-emitted after §.
     */
    private static final Pattern LEGACY_AMP_PATTERN = Pattern.compile("(?i)&([0-9A-FK-OR])");
    /**
     * Same code set with §; used only to test whether a display name carries any recognised code.
     */
    private static final Pattern LEGACY_SECTION_PATTERN = Pattern.compile("(?i)§[0-9A-FK-OR]");

    // Token in visualWords.json values that renders as a capybara glyph.
    private static final String CAPY_MARKER = "{capy}";
    /**
     * Character drawn in CAPY_FONT in place of each {capy} marker.
     */
    private static final String CAPY_GLYPH = "\uE100";
    private static final class_2960 CAPY_FONT = class_2960.method_60655("xenaddons", "capybara");

    /**
     * LinkedHashMap keeps insertion order, which is the order replacements run in; with the
     * built-in entries "marlowe" is rewritten before "marl".
     */
    private static final Map<String, GoatedEntry> GOATED_PLAYERS = new LinkedHashMap<>();

    public static boolean isGoated(String name) {
        if (name == null) return false;
        return GOATED_PLAYERS.containsKey(name.toLowerCase());
    }

    /**
     * Unlisted names come back unchanged and null gives ""; listed names return the stored string,
     * which may hold § codes and {capy}.
     */
    public static String getDisplayName(String name) {
        if (name == null) return "";
        GoatedEntry entry = GOATED_PLAYERS.get(name.toLowerCase());
        return entry != null ? entry.displayName : name;
    }

    /**
     * Returns a copy so callers cannot alter the stored array; null for null or unlisted names.
     */
    public static int[] getHighlightColor(String name) {
        if (name == null) return null;
        GoatedEntry entry = GOATED_PLAYERS.get(name.toLowerCase());
        return entry != null ? entry.highlightColor.clone() : null;
    }

    /**
     * Plain strings cannot carry the glyph font, so {capy} markers are removed here.
     */
    public static String applyVisualWords(String text) {
        return applyVisualWordsInternal(text, false);
    }

    /**
     * The Text path keeps {capy} so appendWithCapyToken can turn it into the glyph; the String
     * path strips it.
     */
    private static String applyVisualWordsInternal(String text, boolean keepMarkers) {
        if (text == null || text.isEmpty()) return text;
        String result = text;
        // Each key runs over text already rewritten by earlier keys, so a display name inserted
        // earlier can itself be matched by a later key.
        for (Map.Entry<String, GoatedEntry> entry : GOATED_PLAYERS.entrySet()) {
            String key = entry.getKey();
            // Wrapping in §r stops the name's formatting from leaking into the text after it.
            String replacement = boundarySafeDisplayName(entry.getValue().displayName);
            // Word boundaries stop a short key from matching inside a longer word: "marl" does not
            // hit "marlowe". A colour or format code right before the key counts as a boundary.
            String pattern = "(?i)(?:(?<=§[0-9a-fk-or])|\\b)" + Pattern.quote(key) + "\\b";
            // quoteReplacement keeps any $ or \ in a display name literal.
            result = result.replaceAll(pattern, Matcher.quoteReplacement(replacement));
        }
        if (!keepMarkers) {
            result = result.replace(CAPY_MARKER, "");
        }
        return result;
    }

    /**
     * Rewrites each &x as § plus the lower-cased code, e.g. "&6Hi&L" becomes "§6Hi§l"; text
     * between matches is copied unchanged by appendReplacement and appendTail.
     */
    public static String normalizeLegacyCodes(String text) {
        if (text == null || text.isEmpty()) return text;
        Matcher matcher = LEGACY_AMP_PATTERN.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String code = matcher.group(1).toLowerCase();
            matcher.appendReplacement(out, Matcher.quoteReplacement("§" + code));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /**
     * Adds a closing §r only when some § is present and none ends the string, e.g. "&5kv" becomes
     * "§5kv§r"; null and empty pass through.
     */
    private static String sanitizeDisplayName(String text) {
        String normalized = normalizeLegacyCodes(text);
        if (normalized == null || normalized.isEmpty()) return normalized;
        if (normalized.indexOf('§') >= 0 && !normalized.endsWith("§r")) {
            return normalized + "§r";
        }
        return normalized;
    }

    /**
     * Names without a recognised code are returned sanitised; otherwise both ends are forced to
     * §r, e.g. "§5§okvPellin§r" becomes "§r§5§okvPellin§r", resetting chat styling before and
     * after the name.
     */
    private static String boundarySafeDisplayName(String displayName) {
        if (displayName == null || displayName.isEmpty()) return displayName;
        String normalized = sanitizeDisplayName(displayName);
        if (!LEGACY_SECTION_PATTERN.matcher(normalized).find()) {
            return normalized;
        }
        if (!normalized.startsWith("§r")) {
            normalized = "§r" + normalized;
        }
        if (!normalized.endsWith("§r")) {
            normalized = normalized + "§r";
        }
        return normalized;
    }

    /**
     * Builds a new text rather than changing the message; each segment's own style becomes the
     * base its § codes are applied to.
     */
    public static class_2561 applyVisualWords(class_2561 text) {
        if (text == null) return null;
        class_5250 rebuilt = class_2561.method_43473();
        text.method_27658((style, string) -> {
            appendLegacyFormatted(rebuilt, applyVisualWordsInternal(string, true), style);
            // Returning empty keeps the visit going through every segment.
            return Optional.empty();
        }, class_2583.field_24360);
        return rebuilt;
    }

    private static void appendLegacyFormatted(class_5250 out, String input, class_2583 baseStyle) {
        if (input == null || input.isEmpty()) return;
        String normalized = normalizeLegacyCodes(input);

        StringBuilder plain = new StringBuilder();
        class_2583 currentStyle = baseStyle;

        for (int i = 0; i < normalized.length(); i++) {
            char c = normalized.charAt(i);
            // A § as the last character fails this test and stays as plain text.
            if (c == '§' && i + 1 < normalized.length()) {
                // Text gathered under the old style must be flushed before the style changes.
                if (!plain.isEmpty()) {
                    appendWithCapyToken(out, plain.toString(), currentStyle);
                    plain.setLength(0);
                }

                // An unrecognised code character gives null; it and its § are dropped and the
                // style stays as it was.
                class_124 fmt = class_124.method_544(normalized.charAt(i + 1));
                if (fmt != null) {
                    // Reset returns to the segment's own style, not to an empty one.
                    if (fmt == class_124.field_1070) {
                        currentStyle = baseStyle;
                    } else if (fmt.method_543()) {
                        currentStyle = baseStyle.method_27706(fmt);
                    } else {
                        currentStyle = currentStyle.method_27706(fmt);
                    }
                }
                // Skips the code character as well as the §.
                i++;
                continue;
            }
            plain.append(c);
        }

        if (!plain.isEmpty()) {
            appendWithCapyToken(out, plain.toString(), currentStyle);
        }
    }

    /**
     * Splits on {capy}, e.g. "hessling {capy}" emits "hessling " in style and then the glyph in
     * style with only the font changed; adjacent markers give consecutive glyphs.
     */
    private static void appendWithCapyToken(class_5250 out, String plain, class_2583 style) {
        if (plain == null || plain.isEmpty()) return;
        int idx = 0;
        while (idx < plain.length()) {
            int marker = plain.indexOf(CAPY_MARKER, idx);
            if (marker < 0) {
                out.method_10852(class_2561.method_43470(plain.substring(idx)).method_10862(style));
                break;
            }
            if (marker > idx) {
                out.method_10852(class_2561.method_43470(plain.substring(idx, marker)).method_10862(style));
            }
            out.method_10852(class_2561.method_43470(CAPY_GLYPH).method_10862(style.method_27704(new class_11719.class_11721(CAPY_FONT))));
            idx = marker + CAPY_MARKER.length();
        }
    }

    public static void init() {
        // Clearing makes a repeated call rebuild the table instead of merging into it.
        GOATED_PLAYERS.clear();
        if (!loadFromResources()) {
            addFallbackEntries();
        }
        // Game messages show the listed names as their display names.
        ClientReceiveMessageEvents.MODIFY_GAME.register((message, overlay) -> applyVisualWords(message));
    }

    /**
     * String values give the display string; objects use "displayName" or else the key in its
     * original case; other value kinds are skipped. Keys differing only in case keep the last
     * value. Any exception returns false, leaving entries already added in place under the
     * fallbacks.
     */
    private static boolean loadFromResources() {
        try (InputStream stream = GoatedPlayersManager.class.getResourceAsStream("/assets/xenaddons/visual/visualWords.json")) {
            if (stream == null) return false;

            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                JsonElement element = JsonParser.parseReader(reader);
                if (!element.isJsonObject()) return false;

                JsonObject root = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                    String key = entry.getKey().toLowerCase();
                    JsonElement value = entry.getValue();

                    if (value.isJsonPrimitive()) {
                        String displayName = sanitizeDisplayName(value.getAsString());
                        GOATED_PLAYERS.put(key, new GoatedEntry(displayName, new int[]{255, 255, 255, 127}));
                    } else if (value.isJsonObject()) {
                        JsonObject obj = value.getAsJsonObject();
                        String displayName = obj.has("displayName")
                                ? sanitizeDisplayName(obj.get("displayName").getAsString())
                                : sanitizeDisplayName(entry.getKey());
                        GOATED_PLAYERS.put(key, new GoatedEntry(displayName, new int[]{255, 255, 255, 127}));
                    }
                }
            }

            // A file that parses but yields no entries also counts as a failure.
            return !GOATED_PLAYERS.isEmpty();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Each string passes through sanitizeDisplayName, so the last entry gains a closing §r.
     */
    private static void addFallbackEntries() {
        addFallback("marlowe", "marlowe");
        addFallback("marl", "marl");
        addFallback("marl62", "marl62");
        addFallback("kvmarlowe", "§d§lkv§5§lMarlowe§r");
        addFallback("kvpellin", "§5§okvPellin§r");
        addFallback("qwrt", "§b§k?§r §b§lQwrt§r §b§k?§r");
        addFallback("tolvane", "tolvane");
        addFallback("o9ra_", "o9ra_");
        addFallback("medbrin34", "medbrin34");
        addFallback("hessling", "hessling {capy}");
        addFallback("iwontjump", "§5§k? §5§lI§d§lWont§5§lJump§r §5§k?");
    }

    private static void addFallback(String key, String displayName) {
        GOATED_PLAYERS.put(key.toLowerCase(), new GoatedEntry(sanitizeDisplayName(displayName), new int[]{255, 255, 255, 127}));
    }

    /**
     * Holds one entry; the array is stored as given, so getHighlightColor hands out copies.
     */
    @Environment(EnvType.CLIENT)
    private static final class GoatedEntry {
        private final String displayName;
        private final int[] highlightColor;

        private GoatedEntry(String displayName, int[] highlightColor) {
            this.displayName = displayName;
            this.highlightColor = highlightColor;
        }
    }
}
