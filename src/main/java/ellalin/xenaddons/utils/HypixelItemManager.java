package ellalin.xenaddons.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ellalin.xenaddons.XenAddons;

/**
 * The SkyBlock item list from Hypixel's public resources endpoint, kept by item id.
 */
@Environment(EnvType.CLIENT)
public class HypixelItemManager {
    /**
     * The system property xenaddons.itemsUrl replaces the address, e.g. with a local file: URL.
     */
    private static final String DEFAULT_URL = "https://api.hypixel.net/v2/resources/skyblock/items";
    public static final Map<String, JsonObject> ITEMS = new ConcurrentHashMap<>();

    /**
     * Loads on a background thread. A failure is logged and leaves the list empty.
     */
    public static CompletableFuture<Void> loadAsync() {
        return CompletableFuture.runAsync(() -> {
            String address = System.getProperty("xenaddons.itemsUrl", DEFAULT_URL);
            try (Reader reader = new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                for (JsonElement element : root.getAsJsonArray("items")) {
                    JsonObject item = element.getAsJsonObject();
                    if (item.has("id")) ITEMS.put(item.get("id").getAsString(), item);
                }
                XenAddons.LOGGER.info("Loaded {} SkyBlock items", ITEMS.size());
            } catch (Exception e) {
                XenAddons.LOGGER.warn("Could not load the SkyBlock item list from {}: {}", address, e.toString());
            }
        });
    }
}
