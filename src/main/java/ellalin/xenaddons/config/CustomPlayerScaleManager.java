/*
 * Holds per-player x, y and z scale factors keyed by UUID, read from a JSON array bundled in the
 * mod's resources. init rebuilds the map, and get answers lookups from it, returning null for a
 * null or unknown UUID.
 */
package ellalin.xenaddons.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class CustomPlayerScaleManager {
    private static final String CUSTOM_SIZES_RESOURCE = "/assets/xenaddons/visual/customSizes.json";
    private static final Map<UUID, PlayerScale> SCALES = new LinkedHashMap<>();

    private CustomPlayerScaleManager() {
    }

    public static void init() {
        SCALES.clear();
        // If the resource is missing, is not an array, fails to parse or yields no usable entry, a
        // single built-in entry is added instead.
        if (!loadFromResources()) {
            addFallback();
        }
    }

    private static boolean loadFromResources() {
        InputStream stream = CustomPlayerScaleManager.class.getResourceAsStream(CUSTOM_SIZES_RESOURCE);
        if (stream == null) return false;
        try (InputStreamReader reader = new InputStreamReader(stream,
                StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonArray()) return false;
            JsonArray arr = root.getAsJsonArray();
            for (JsonElement el : arr) {
                if (!el.isJsonObject()) continue;
                JsonObject obj = el.getAsJsonObject();
                // Entries that are not objects, lack any of the four keys, or hold a malformed
                // UUID or a non-numeric scale are skipped one at a time. A repeated UUID keeps its
                // latest values.
                if (!obj.has("uuid") || !obj.has("x") || !obj.has("y") || !obj.has("z")) continue;
                try {
                    UUID uuid = UUID.fromString(obj.get("uuid").getAsString());
                    float x = obj.get("x").getAsFloat();
                    float y = obj.get("y").getAsFloat();
                    float z = obj.get("z").getAsFloat();
                    SCALES.put(uuid, new PlayerScale(x, y, z));
                } catch (Exception ignored) {
                }
            }
            return !SCALES.isEmpty();
        } catch (Exception ignored) {
            return false;
        }
    }

    private static void addFallback() {
        SCALES.put(UUID.fromString("00000000-0000-4000-8000-000000000001"), new PlayerScale(2.0f, 0.5f, 1.0f));
    }

    public static PlayerScale get(UUID uuid) {
        if (uuid == null) return null;
        return SCALES.get(uuid);
    }

    @Environment(EnvType.CLIENT)
    public record PlayerScale(float x, float y, float z) {
    }
}
