package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Block: one instance per id, as in the block registry. */
public class class_2248 {
    private static final Map<String, class_2248> REGISTRY = new HashMap<>();
    private final String id;
    private final class_2680 defaultState = new class_2680(this);

    private class_2248(String id) {
        this.id = id;
    }

    public static synchronized class_2248 byId(String id) {
        String full = id.contains(":") ? id : "minecraft:" + id;
        return REGISTRY.computeIfAbsent(full, class_2248::new);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** The translation key, such as block.minecraft.stone. */
    public String method_9539() {
        return "block." + id.replace(':', '.');
    }

    @Override
    public String toString() {
        return id;
    }
}
