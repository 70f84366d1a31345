package ellalin.xenaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

import org.junit.jupiter.api.Test;

class VisualWordsTest {
    @Test
    void aGameMessageShowsListedNamesAsDisplayNamesAndCapyAsTheGlyphOfAShippedFont() {
        List<class_2561> shown = new ArrayList<>();
        // The listener sees the message after MODIFY_GAME and stays registered for the rest of the
        // JVM; only the first message captured here is read.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> shown.add(message));
        assertEquals(List.of("[chat] hi kvMarlowe and hessling \uE100"), StandIn.run("game hi kvmarlowe and hessling"));
        // A name right after a colour code is a word of its own.
        assertEquals(List.of("[chat] kvMarlowe said hi"), StandIn.run("game &akvmarlowe said hi"));

        List<class_11719> fonts = new ArrayList<>();
        // Collects the font of each styled run whose text is exactly the glyph; fonts.get(0) below
        // needs one such run.
        shown.get(0).method_27658((style, text) -> {
            if (text.equals("\uE100")) fonts.add(style.method_27708());
            return Optional.empty();
        }, class_2583.field_24360);
        // A font of any other kind fails this cast with ClassCastException.
        var font = ((class_11719.class_11721) fonts.get(0)).id();
        assertEquals("xenaddons:capybara", font.toString());

        // The game reads a font id from assets/<namespace>/font/<path>.json.
        var json = getClass().getResourceAsStream("/assets/" + font.namespace() + "/font/" + font.path() + ".json");
        JsonObject provider = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("providers").get(0).getAsJsonObject();
        assertEquals("\uE100", provider.getAsJsonArray("chars").get(0).getAsString());
        // The file is namespace:path, so xenaddons:x.png would be looked up at
        // /assets/xenaddons/textures/x.png.
        String[] file = provider.get("file").getAsString().split(":");
        assertNotNull(getClass().getResource("/assets/" + file[0] + "/textures/" + file[1]));
    }
}
