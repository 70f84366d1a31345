package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's Scoreboard: objectives in display slots and their lines. */
public class class_269 {
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<class_266, List<class_9011>> entries = new HashMap<>();

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public void method_1158(class_8646 slot, class_266 objective) {
        slots.put(slot, objective);
    }

    public Collection<class_9011> method_1184(class_266 objective) {
        return entries.getOrDefault(objective, List.of());
    }

    /**
     * This method is not in Minecraft's Scoreboard; in this stub it alone adds an objective's
     * lines.
     */
    public void addEntry(class_266 objective, class_9011 entry) {
        entries.computeIfAbsent(objective, o -> new ArrayList<>()).add(entry);
    }
}
