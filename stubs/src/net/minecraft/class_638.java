package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ClientWorld. */
public class class_638 extends class_1937 {
    private final class_269 scoreboard = new class_269();

    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_742 player) players.add(player);
        }
        return players;
    }

    public class_269 method_8428() {
        return scoreboard;
    }
}
